/*
 * Holds a list of recommended doctors, each with display fields, an id and a list of open services
 * with their amounts; the whole structure is read-only. Its nested service type has only serviceId
 * and visitAmount, unlike the same-named types in RelativeHospitalBean and RoomAllDoctorBean,
 * which also carry serviceName.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Recommended famous doctors.
 */
public class RFamousDoctorBean {

    private List<DoctorListBean> list;

    public List<DoctorListBean> getList() {
        return list;
    }

    public static class DoctorListBean {

        private String avatar;
        private String name;
        private String technicalTitles;
        private String deptName;
        private String hospitalName;
        private String speciality;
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

        public String getDoctorId() {
            return doctorId;
        }

        public List<BusDoctorProvideOpenDetailsVoListBean> getBusDoctorProvideOpenDetailsVoList() {
            return busDoctorProvideOpenDetailsVoList;
        }

        public static class BusDoctorProvideOpenDetailsVoListBean {

            private int serviceId;
            /**
             * The amount is text, so totals or comparisons need it parsed first; serviceId is a
             * primitive int, so a missing id reads as 0.
             */
            private String visitAmount;

            public int getServiceId() {
                return serviceId;
            }

            public String getVisitAmount() {
                return visitAmount;
            }
        }
    }
}
