/*
 * Carries one service icon's count text, title, icon value, id and sort position, all freely
 * settable with no validation.
 */
package com.drariren.patient.model;

/**
 * One service icon (built locally, not parsed).
 */
public class IconBean {

    private String num;
    private String title;
    private int icon;
    private String id;
    /**
     * Sort position as an int; entries that were never set read 0 and so compare equal to each
     * other.
     */
    private int sort;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
