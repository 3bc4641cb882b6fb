/*
 * Models a province with its cities in childrenList. Each level has an id, a name and a sel flag,
 * and sel is the only field with a setter, so it is the one part callers change.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * A province with its cities.
 */
public class CityListBean {

    private int id;
    private String name;
    private boolean sel;
    private List<ChildrenListBeanX> childrenList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSel() {
        return sel;
    }

    public void setSel(boolean sel) {
        this.sel = sel;
    }

    public List<ChildrenListBeanX> getChildrenList() {
        return childrenList;
    }

    public static class ChildrenListBeanX {

        private int id;
        private String name;
        /**
         * citycode is read-only, like the city's id and name.
         */
        private String citycode;
        private boolean sel;
        /**
         * The city level names its boolean getter getSel, while the province level uses isSel.
         */
        public boolean getSel() {
            return sel;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCitycode() {
            return citycode;
        }

        public void setSel(boolean sel) {
            this.sel = sel;
        }
    }
}
