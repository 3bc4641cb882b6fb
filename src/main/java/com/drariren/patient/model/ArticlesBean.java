package com.drariren.patient.model;

import java.util.List;

/**
 * Home articles page.
 */
public class ArticlesBean {

    private PageListBean pageList;

    public PageListBean getPageList() {
        return pageList;
    }

    public static class PageListBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String name;
            private String summary;
            private String cover;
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
}
