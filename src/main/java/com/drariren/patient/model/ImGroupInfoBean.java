/*
 * Describes one group chat: who the patient is, the consultation with its timers, the doctors
 * taking part, the group name, member avatars and the bottom buttons to show. Every value is
 * read-only and nested a few levels deep, so reaching a button id takes
 * getButtons().getBottomButton(), then getButtonElement().getButtonId(), and any step may return
 * null. The types here mirror those in ImInfoBean but are separate classes that do not convert
 * into each other.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * State of a group consultation chat.
 */
public class ImGroupInfoBean {

    /**
     * Read through getPatient rather than isPatient; JavaBeans accepts either prefix for a
     * primitive boolean, and an unset value is false.
     */
    private boolean patient;
    private ConsultInfoBean consultInfo;
    private List<DoctorInfoBean> doctorInfoList;
    private BusImGroupBean busImGroup;
    private PatientInfoBean patientInfo;
    private List<UserInfoListBean> userInfoList;
    private ButtonsBean buttons;
    public boolean getPatient() {
        return patient;
    }

    public ConsultInfoBean getConsultInfo() {
        return consultInfo;
    }

    public List<DoctorInfoBean> getDoctorInfoList() {
        return doctorInfoList;
    }

    public BusImGroupBean getBusImGroup() {
        return busImGroup;
    }

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public List<UserInfoListBean> getUserInfoList() {
        return userInfoList;
    }

    public ButtonsBean getButtons() {
        return buttons;
    }

    public static class ConsultInfoBean {

        private String consultId;
        /**
         * Both timer values are kept as strings, so a caller must parse them before counting down.
         */
        private String countDownTime;
        private String countWaitTime;

        public String getConsultId() {
            return consultId;
        }

        public String getCountDownTime() {
            return countDownTime;
        }

        public String getCountWaitTime() {
            return countWaitTime;
        }
    }

    /**
     * Has the same fields as ImInfoBean.DoctorInfoBean, minus rcId, assistant and provideList.
     */
    public static class DoctorInfoBean {

        private String targetId;
        private String roomId;
        private String avatar;
        private String inviteCode;
        private String name;
        private String hospitalName;
        private String deptName;
        private String technicalTitles;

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
    }

    public static class BusImGroupBean {

        private String groupName;

        public String getGroupName() {
            return groupName;
        }
    }

    public static class PatientInfoBean {

        private String targetId;

        public String getTargetId() {
            return targetId;
        }
    }

    public static class UserInfoListBean {

        private String avatar;

        public String getAvatar() {
            return avatar;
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
                 * An Integer rather than an int, so a missing id reads as null; unboxing it, as in
                 * a switch or an int comparison, then throws NullPointerException.
                 */
                private Integer buttonId;

                public Integer getButtonId() {
                    return buttonId;
                }
            }
        }
    }
}
