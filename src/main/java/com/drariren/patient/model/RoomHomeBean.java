/*
 * Gathers what a consulting room's home shows: the room's details, whether the user follows it, a
 * list of profession codes, and the room's doctors with their services. The follow flag is the
 * only value with a setter, so it can be changed in place without rebuilding the bean; everything
 * else is read-only.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Consulting room home: room info, follow flag, professions and doctors.
 */
public class RoomHomeBean {

    private RoomInfoBean roomInfo;
    /**
     * A Boolean object that is null when absent, and auto-unboxing a null value throws
     * NullPointerException; setFollow accepts null too.
     */
    private Boolean follow;
    /**
     * The integers' meanings are not named in this class, and the list may be null or empty.
     */
    private List<Integer> doctorProfessionList;
    private List<DoctorInfoListBean> doctorInfoList;

    public RoomInfoBean getRoomInfo() {
        return roomInfo;
    }

    public Boolean getFollow() {
        return follow;
    }

    public void setFollow(Boolean follow) {
        this.follow = follow;
    }

    public List<Integer> getDoctorProfessionList() {
        return doctorProfessionList;
    }

    public List<DoctorInfoListBean> getDoctorInfoList() {
        return doctorInfoList;
    }

    public static class RoomInfoBean {

        private String roomPhone;
        private String id;
        /**
         * Both ids are text, so match them with equals.
         */
        private String masterId;
        private String logo;
        private String roomName;
        private String description;

        public String getRoomPhone() {
            return roomPhone;
        }

        public String getId() {
            return id;
        }

        public String getMasterId() {
            return masterId;
        }

        public String getLogo() {
            return logo;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getDescription() {
            return description;
        }
    }

    public static class DoctorInfoListBean {

        private String avatar;
        /**
         * Among the room beans, only this doctor type carries an invite code.
         */
        private String inviteCode;
        private String name;
        private String hospitalName;
        private String deptName;
        private String technicalTitles;
        private String speciality;
        /**
         * Nullable like RoomAllDoctorBean.ListBean.rest, so check for null before unboxing.
         */
        private Boolean rest;
        private String doctorId;
        /**
         * Each doctor's own list of offered services; every entry carries a name, amount text and
         * an int id that reads 0 when missing.
         */
        private List<BusDoctorProvideOpenDetailsVoListBean> busDoctorProvideOpenDetailsVoList;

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

        public String getSpeciality() {
            return speciality;
        }

        public Boolean getRest() {
            return rest;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public List<BusDoctorProvideOpenDetailsVoListBean> getBusDoctorProvideOpenDetailsVoList() {
            return busDoctorProvideOpenDetailsVoList;
        }

        public static class BusDoctorProvideOpenDetailsVoListBean {

            private String serviceName;
            private String visitAmount;
            private int serviceId;

            public String getServiceName() {
                return serviceName;
            }

            public String getVisitAmount() {
                return visitAmount;
            }

            public int getServiceId() {
                return serviceId;
            }
        }
    }
}
