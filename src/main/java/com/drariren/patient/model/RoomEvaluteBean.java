/*
 * Holds one page of ratings with its paginator. Each rating keeps its author name, time and text
 * as strings, plus a hidden flag, an int score and a list of tag strings, all read-only.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * One page of a consulting room's ratings.
 */
public class RoomEvaluteBean {

    private PaginatorBean paginator;
    private List<ListBean> list;

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String username;
        private String createTime;
        private String content;
        private boolean isHidden;
        private int score;
        private List<String> tags;

        public String getUsername() {
            return username;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getContent() {
            return content;
        }

        /**
         * JavaBeans strips the is prefix, so isIsHidden maps to the property isHidden; an unset
         * value means false.
         */
        public boolean isIsHidden() {
            return isHidden;
        }

        public int getScore() {
            return score;
        }

        public List<String> getTags() {
            return tags;
        }
    }
}
