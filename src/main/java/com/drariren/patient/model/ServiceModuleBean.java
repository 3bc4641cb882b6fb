/*
 * Holds two module lists: the modules shown on the home page and the modules that can be added.
 * Entries in both lists share one type with full getters and setters, so a module can be edited in
 * place, for example by toggling isOpen or changing moduleLocation, and an addable entry can be
 * stored wherever a shown one is expected.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * Service modules shown on the home page and the ones that can be added.
 */
public class ServiceModuleBean {

    private List<ShowModuleListBean> showModuleList;
    private List<AddModuleListBean> addModuleList;

    public List<ShowModuleListBean> getShowModuleList() {
        return showModuleList;
    }

    public List<AddModuleListBean> getAddModuleList() {
        return addModuleList;
    }

    /**
     * Every field has a setter and none of them checks its argument; ints default to 0, strings to
     * null and isOpen to false.
     */
    public static class ShowModuleListBean {

        private int id;
        private String moduleName;
        private int jumpType;
        private String jumpUrl;
        private String moduleIcon;
        /**
         * A second icon string beside moduleIcon; the class does not choose between the two.
         */
        private String serverIcon;
        private int moduleLocation;
        private int moduleSource;
        private int moduleType;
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

        public int getJumpType() {
            return jumpType;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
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

        public String getServerIcon() {
            return serverIcon;
        }

        public void setServerIcon(String serverIcon) {
            this.serverIcon = serverIcon;
        }

        public int getModuleLocation() {
            return moduleLocation;
        }

        public void setModuleLocation(int moduleLocation) {
            this.moduleLocation = moduleLocation;
        }

        public int getModuleSource() {
            return moduleSource;
        }

        public void setModuleSource(int moduleSource) {
            this.moduleSource = moduleSource;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
        }

        /**
         * Under JavaBeans naming, isIsOpen and setIsOpen both map to the property isOpen.
         */
        public boolean isIsOpen() {
            return isOpen;
        }

        public void setIsOpen(boolean isOpen) {
            this.isOpen = isOpen;
        }
    }

    /**
     * Adds nothing to its parent, so an AddModuleListBean has exactly the same fields and
     * accessors and can be passed anywhere a ShowModuleListBean is accepted.
     */
    public static class AddModuleListBean extends ShowModuleListBean {
    }
}
