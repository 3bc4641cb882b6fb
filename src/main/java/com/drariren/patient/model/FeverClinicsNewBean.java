/*
 * Models a channel's home data: basChannel carries the channel's logo, name, summary, phone and
 * coordinates, and pageList carries its articles. The nested types are read-only except
 * SysModuleListBean, which has getters and setters for a module name, a jump URL and an icon.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Channel (hospital) home: channel info and its article page.
 */
public class FeverClinicsNewBean {

    /**
     * Both top-level fields stay null unless filled from outside, since the class has no setters
     * or constructor.
     */
    private BasChannelBean basChannel;
    private PageListBean pageList;

    public BasChannelBean getBasChannel() {
        return basChannel;
    }

    public PageListBean getPageList() {
        return pageList;
    }

    public static class BasChannelBean {

        private String logoImg;
        private String name;
        private String summary;
        private String phone;
        /**
         * Coordinates are strings, so they must be parsed before map or distance math.
         */
        private String lat;
        private String lng;

        public String getLogoImg() {
            return logoImg;
        }

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getPhone() {
            return phone;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }
    }

    /**
     * Unlike the other nested types, module entries can be built and edited through setters.
     */
    public static class SysModuleListBean {

        private String moduleName;
        private String jumpUrl;
        private String moduleIcon;

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getModuleIcon() {
            return moduleIcon;
        }

        public void setModuleIcon(String moduleIcon) {
            this.moduleIcon = moduleIcon;
        }
    }

    /**
     * This PageListBean is separate from ArticlesListBean: its items add createTime and name their
     * jump flag isJump.
     */
    public static class PageListBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            /**
             * createTime is kept as the raw string; no date parsing happens here.
             */
            private String createTime;
            private String name;
            private String summary;
            private String cover;
            /**
             * Under bean naming (is plus the capitalised field name) the getter becomes isIsJump,
             * so bean tools see a property called isJump.
             */
            private boolean isJump;
            private String jumpurl;
            private String id;

            public String getCreateTime() {
                return createTime;
            }

            public String getName() {
                return name;
            }

            public String getSummary() {
                return summary;
            }

            public String getCover() {
                return cover;
            }

            public boolean isIsJump() {
                return isJump;
            }

            public String getJumpurl() {
                return jumpurl;
            }

            public String getId() {
                return id;
            }
        }
    }
}
