/*
 * Holds one page of articles as a list of ListBean items, each with a name, summary, cover, id,
 * and a jump flag alongside jumpurl.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * One page of articles.
 */
public class ArticlesListBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * ArticlesBean.PageListBean extends the outer class, so both pages share this item type.
     */
    public static class ListBean {

        private String name;
        private String summary;
        private String cover;
        /**
         * jump and jumpurl are separate fields; nothing in this class ties one to the other.
         */
        private boolean jump;
        private String jumpurl;
        private String id;

        public String getName() {
            return name;
        }

        public String getSummary() {
            return summary;
        }

        public String getCover() {
            return cover;
        }

        public boolean isJump() {
            return jump;
        }

        public String getJumpurl() {
            return jumpurl;
        }

        public String getId() {
            return id;
        }
    }
}
