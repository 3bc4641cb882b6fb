package com.drariren.patient.model;

/**
 * Paging of a list answer: whether a next page follows, and the total count.
 */
public class PaginatorBean {

    private boolean hasNextPage;
    private int total;

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public int getTotal() {
        return total;
    }
}
