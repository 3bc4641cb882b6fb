/*
 * Holds the name, address, distance and location of one hospital as four strings, each with a
 * getter and a setter that do no checking.
 */
package com.drariren.patient.model;

/**
 * A nearby hospital (parsed with fastjson, which fills it through the setters).
 */
public class HomeHospitalBean {

    private String name;
    private String address;
    /**
     * Distance is kept as text, so sorting or comparing hospitals by it needs parsing first.
     */
    private String distance;
    private String location;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }
}
