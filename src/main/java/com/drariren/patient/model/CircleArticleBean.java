/*
 * One page of circle articles: the TopicBean list together with the PaginatorBean describing that
 * page, both read-only.
 */
package com.drariren.patient.model;

import java.util.List;

/**
 * One page of circle articles.
 */
public class CircleArticleBean {

    private PaginatorBean paginator;
    private List<TopicBean> list;

    public PaginatorBean getPaginator() {
        return paginator;
    }

    public List<TopicBean> getList() {
        return list;
    }
}
