/*
 * Wraps the home article page; PageListBean adds nothing and inherits its list from
 * ArticlesListBean.
 */
package com.drariren.patient.model;

/**
 * Home articles page.
 */
public class ArticlesBean {

    private PageListBean pageList;

    public PageListBean getPageList() {
        return pageList;
    }

    public static class PageListBean extends ArticlesListBean {
    }
}
