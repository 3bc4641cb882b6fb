/*
 * Serializable holder for one inspection item: name, type, price and project type, all strings
 * read and written through getter and setter pairs.
 */
package com.drariren.patient.im.model;

import java.io.Serializable;

/**
 * One inspection item of an inspection form message.
 */
public class InspectBean implements Serializable {

    private String name;
    private String type;
    /**
     * Price is kept as a string, so it must be parsed before any arithmetic or comparison.
     */
    private String price;
    private String projectType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProjectType() {
        return projectType;
    }

    public void setProjectType(String projectType) {
        this.projectType = projectType;
    }
}
