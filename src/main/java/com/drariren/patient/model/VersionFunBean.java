/*
 * Lists released versions, each a VFunctionBean whose version and update time are kept as unparsed
 * strings. getList is null until the list is filled.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * The list of released versions.
 */
public class VersionFunBean {

    private List<VFunctionBean> list;

    public List<VFunctionBean> getList() {
        return list;
    }

    public static class VFunctionBean {

        private String version;
        private String updateTime;

        public String getVersion() {
            return version;
        }

        public String getUpdateTime() {
            return updateTime;
        }
    }
}
