/*
 * Lists the doctors of one hospital, each with display text, two flags and the services they
 * offer. Unlike the other doctor beans, the service type here is nested directly in the bean
 * rather than inside the doctor type, and it adds serviceName. Every value is read-only.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Doctors of a channel (hospital).
 */
public class RelativeHospitalBean {

    private List<HospitalDoctorBean> list;

    public List<HospitalDoctorBean> getList() {
        return list;
    }

    public static class HospitalDoctorBean {

        private String avatar;
        private String name;
        private String technicalTitles;
        private String deptName;
        private String hospitalName;
        private String speciality;
        /**
         * These are primitive flags, so a missing value reads as false and absent data cannot be
         * told apart from a doctor who is not resting or not in a fever clinic.
         */
        private boolean rest;
        private boolean feverClinic;
        private String doctorId;
        private List<BusDoctorProvideOpenDetailsVoListBean> busDoctorProvideOpenDetailsVoList;

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getSpeciality() {
            return speciality;
        }

        public boolean isRest() {
            return rest;
        }

        public boolean isFeverClinic() {
            return feverClinic;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public List<BusDoctorProvideOpenDetailsVoListBean> getBusDoctorProvideOpenDetailsVoList() {
            return busDoctorProvideOpenDetailsVoList;
        }
    }

    /**
     * Referenced as RelativeHospitalBean.BusDoctorProvideOpenDetailsVoListBean, it is a distinct
     * type from the same-named classes in the other beans.
     */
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
