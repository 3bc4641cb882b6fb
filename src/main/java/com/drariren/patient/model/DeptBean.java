/*
 * A department with an id, a name and a list of sub-departments; each sub-department is a
 * read-only id and name pair.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * A department with its sub-departments.
 */
public class DeptBean {

    private int deptId;
    private String deptName;
    /**
     * Only the top level carries a sel flag, and it is the one field here with a setter.
     */
    private boolean sel;
    private List<ListBean> list;

    public int getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private int deptId;
        private String deptName;

        public int getDeptId() {
            return deptId;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
