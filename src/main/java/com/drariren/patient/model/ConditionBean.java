package com.drariren.patient.model;

/**
 * One menu entry of the doctor filter (built locally).
 */
public class ConditionBean {

    private String menu;
    private boolean sel;

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }
}
