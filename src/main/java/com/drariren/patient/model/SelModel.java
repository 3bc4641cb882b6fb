/*
 * Holds four public string filters, city, dept, rank and state, set together by the only
 * constructor and changeable afterwards.
 */
package com.drariren.patient.model;

public class SelModel {
    public SelModel(String city, String dept, String rank, String state) {
        this.city = city;
        this.dept = dept;
        this.rank = rank;
        this.state = state;
    }

    public String city;
    public String dept;
    public String rank;
    public String state;
}
