/*
 * Pairs a contact's name with a mobile number, both plain strings set through the two setters.
 */
package com.drariren.patient.model;

/**
 * One phone contact.
 */
public class AddressBookItem {

    private String name;
    private String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
