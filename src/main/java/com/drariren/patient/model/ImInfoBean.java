/*
 * Describes one one-to-one consultation chat: whether both sides are users, a count, the
 * consultation with its timer and wait flag, the patient's and the doctor's ids, the doctor's paid
 * services, and the bottom buttons. Every value is read-only and comes back exactly as stored. The
 * nested types share names with those in ImGroupInfoBean but are distinct classes, so one cannot
 * be assigned to the other.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * State of a private consultation chat.
 */
public class ImInfoBean {

    private boolean userToUser;
    /**
     * A primitive int, so an absent value cannot be told apart from a real 0.
     */
    private int count;
    private ConsultInfoBean consultInfo;
    private PatientInfoBean patientInfo;
    private DoctorInfoBean doctorInfo;
    private ButtonsBean buttons;

    public boolean isUserToUser() {
        return userToUser;
    }

    public int getCount() {
        return count;
    }

    public ConsultInfoBean getConsultInfo() {
        return consultInfo;
    }

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public DoctorInfoBean getDoctorInfo() {
        return doctorInfo;
    }

    public ButtonsBean getButtons() {
        return buttons;
    }

    public static class ConsultInfoBean {

        private String consultId;
        private String countDownTime;
        /**
         * Read through getWait, since a get prefix is also valid for a primitive boolean property;
         * an unset value means false.
         */
        private boolean wait;
        public boolean getWait() {
            return wait;
        }

        public String getConsultId() {
            return consultId;
        }

        public String getCountDownTime() {
            return countDownTime;
        }
    }

    public static class PatientInfoBean {

        private String targetId;

        public String getTargetId() {
            return targetId;
        }
    }

    public static class DoctorInfoBean {

        private String targetId;
        private String roomId;
        private String avatar;
        private String inviteCode;
        private String name;
        private String hospitalName;
        private String deptName;
        private String technicalTitles;
        /**
         * rcId appears only on this doctor type, not on the group chat variant.
         */
        private String rcId;
        /**
         * A primitive flag read through getAssistant; an unset value means false.
         */
        private boolean assistant;
        /**
         * Each entry pairs a service id with its amount as text. The list may be null or empty,
         * and a caller looking for one service must scan it by serviceId.
         */
        private List<ProvideListBean> provideList;
        public boolean getAssistant() {
            return assistant;
        }

        public String getTargetId() {
            return targetId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public String getName() {
            return name;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public String getRcId() {
            return rcId;
        }

        public List<ProvideListBean> getProvideList() {
            return provideList;
        }

        public static class ProvideListBean {

            private int serviceId;
            private String visitAmount;

            public int getServiceId() {
                return serviceId;
            }

            public String getVisitAmount() {
                return visitAmount;
            }
        }
    }

    public static class ButtonsBean {

        private List<BottomButtonBean> bottomButton;

        public List<BottomButtonBean> getBottomButton() {
            return bottomButton;
        }

        public static class BottomButtonBean {

            private ButtonElementBean buttonElement;

            public ButtonElementBean getButtonElement() {
                return buttonElement;
            }

            public static class ButtonElementBean {

                /**
                 * A nullable Integer that is null when absent; unboxing it then throws
                 * NullPointerException.
                 */
                private Integer buttonId;

                public Integer getButtonId() {
                    return buttonId;
                }
            }
        }
    }
}
