/*
 * Describes a module by five int values, id, location, source, type and sort, each with a getter
 * and setter that read or write it directly.
 */
package com.drariren.patient.model;

public class ModuleBean {

    private int moduleId;
    private int moduleLocation;
    private int moduleSource;
    private int moduleType;
    /**
     * sort is only stored here and this class applies no ordering; modules that never had it set
     * all share the default 0.
     */
    private int sort;

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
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

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
