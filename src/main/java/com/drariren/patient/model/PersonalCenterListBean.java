/*
 * Splits the personal page into two lists, function modules and setting modules. Their item types
 * have identical fields but no shared parent, so code that handles both must treat them separately
 * or copy between them.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * The modules of the "me" page.
 */
public class PersonalCenterListBean {

    /**
     * Both lists are returned as the held references, not as copies.
     */
    private List<FunctionModuleListBean> functionModuleList;
    private List<SettingModuleListBean> settingModuleList;

    public List<FunctionModuleListBean> getFunctionModuleList() {
        return functionModuleList;
    }

    public List<SettingModuleListBean> getSettingModuleList() {
        return settingModuleList;
    }

    public static class FunctionModuleListBean {

        private String moduleIcon;
        private String moduleName;
        /**
         * A raw int with no named values in this class; an unset value reads 0.
         */
        private int jumpType;
        private String jumpUrl;

        public String getModuleIcon() {
            return moduleIcon;
        }

        public String getModuleName() {
            return moduleName;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }

    /**
     * Has the same four fields as FunctionModuleListBean, all read-only.
     */
    public static class SettingModuleListBean {

        private String moduleIcon;
        private String moduleName;
        private int jumpType;
        private String jumpUrl;

        public String getModuleIcon() {
            return moduleIcon;
        }

        public String getModuleName() {
            return moduleName;
        }

        public int getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
