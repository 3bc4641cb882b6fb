/*
 * Holds the data of one home page as plain objects: a list of banners, one module holder that
 * wraps its own list, and a list of departments. Each nested type only carries values and reads
 * them back; no method computes anything or checks input. Fields that nothing assigns stay at Java
 * defaults, so list fields may be null and callers should check them before iterating.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Home page data: banners, service modules, departments.
 */
public class HomeBean {

    /**
     * The getters return this list reference itself, not a copy, so a caller that edits the
     * returned list also edits the bean's state.
     */
    private List<SiteBannerListBean> siteBannerList;
    /**
     * This is a single object rather than a list. The module entries sit one level down, reached
     * through getSiteModuleList().getModuleList(), and either step may yield null.
     */
    private SiteModuleListBean siteModuleList;
    private List<DeptListBean> deptList;

    public List<SiteBannerListBean> getSiteBannerList() {
        return siteBannerList;
    }

    public SiteModuleListBean getSiteModuleList() {
        return siteModuleList;
    }

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    public static class SiteBannerListBean {

        private String bannerImage;
        private String bannerUrl;
        private String bannerTitle;
        /**
         * Kept as a raw int with no named constants here; an unassigned value reads as 0.
         */
        private int urlType;

        public String getBannerImage() {
            return bannerImage;
        }

        public String getBannerUrl() {
            return bannerUrl;
        }

        public String getBannerTitle() {
            return bannerTitle;
        }

        public int getUrlType() {
            return urlType;
        }
    }

    public static class SiteModuleListBean {

        private List<ModuleListBean> moduleList;

        public List<ModuleListBean> getModuleList() {
            return moduleList;
        }

        /**
         * The only home page entry type with setters, so id and moduleName can change after the
         * object is built, while jumpUrl, moduleIcon and isOpen can only be read.
         */
        public static class ModuleListBean {

            private int id;
            private String moduleName;
            private String jumpUrl;
            private String moduleIcon;
            private boolean isOpen;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModuleName() {
                return moduleName;
            }

            public void setModuleName(String moduleName) {
                this.moduleName = moduleName;
            }

            public String getJumpUrl() {
                return jumpUrl;
            }

            public String getModuleIcon() {
                return moduleIcon;
            }

            /**
             * JavaBeans naming strips the is prefix and decapitalises the rest, so isIsOpen maps
             * to the property isOpen, which matches the field name.
             */
            public boolean isIsOpen() {
                return isOpen;
            }
        }
    }

    public static class DeptListBean {

        private String deptIcon;
        private String deptName;
        /**
         * The department id is text, not a number, so compare it with equals rather than ==.
         */
        private String deptId;

        public String getDeptIcon() {
            return deptIcon;
        }

        public String getDeptName() {
            return deptName;
        }

        public String getDeptId() {
            return deptId;
        }
    }

    public static class SiteDoctorListBean {


        /**
         * A read-only doctor summary in which all six fields are strings, doctorId included.
         */
        public static class DoctorListBean {

            private String technicalTitles;
            private String deptName;
            private String hospitalName;
            private String avatar;
            private String name;
            private String doctorId;

            public String getTechnicalTitles() {
                return technicalTitles;
            }

            public String getDeptName() {
                return deptName;
            }

            public String getHospitalName() {
                return hospitalName;
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getDoctorId() {
                return doctorId;
            }
        }
    }

    public static class FunctionModuleListBean {

        private String moduleName;
        private String description;
        private String moduleIcon;
        private String jumpUrl;
        private int id;

        public String getModuleName() {
            return moduleName;
        }

        public String getDescription() {
            return description;
        }

        public String getModuleIcon() {
            return moduleIcon;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public int getId() {
            return id;
        }
    }
}
