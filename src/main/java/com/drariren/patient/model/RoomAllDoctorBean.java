/*
 * Holds one page of a consulting room's doctors plus the paginator, whose hasNextPage tells
 * whether more pages follow. Each doctor carries display text, a nullable rest flag and a list of
 * offered services, each with a name, an amount and an id.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * One page of a consulting room's doctors.
 */
public class RoomAllDoctorBean {

    private PaginatorBean paginator;
    /**
     * This list covers only the current page; the total across all pages is in the paginator.
     */
    private List<ListBean> list;

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private List<BusDoctorProvideOpenDetailsVoListBean> busDoctorProvideOpenDetailsVoList;
        private String technicalTitles;
        /**
         * A Boolean object, so it has three states: true, false, and null when absent. Writing if
         * (getRest()) on a null value throws NullPointerException, so check for null first or use
         * Boolean.TRUE.equals(getRest()).
         */
        private Boolean rest;
        private String avatar;
        private String name;
        private String speciality;
        private String deptName;
        private String hospitalName;
        private String doctorId;

        public List<BusDoctorProvideOpenDetailsVoListBean> getBusDoctorProvideOpenDetailsVoList() {
            return busDoctorProvideOpenDetailsVoList;
        }

        public String getTechnicalTitles() {
            return technicalTitles;
        }

        public Boolean getRest() {
            return rest;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getName() {
            return name;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public String getDoctorId() {
            return doctorId;
        }

        public static class BusDoctorProvideOpenDetailsVoListBean {

            private String serviceName;
            private String visitAmount;
            /**
             * A primitive int, so a missing id reads as 0.
             */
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
