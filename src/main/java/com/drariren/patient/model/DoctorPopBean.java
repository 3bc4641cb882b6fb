/*
 * Mutable card data for one doctor: avatar, name, deps, doctorId, thetitle and hospital, all
 * strings set one by one through setters.
 */
package com.drariren.patient.model;

/**
 * Doctor card shown in the chat's pop window (built locally).
 */
public class DoctorPopBean {

    private String avatar;
    private String name;
    private String deps;
    /**
     * doctorId can be set but has no getter, unlike the other five fields, so it cannot be read
     * back through this class.
     */
    private String doctorId;
    private String thetitle;
    private String hospital;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeps() {
        return deps;
    }

    public void setDeps(String deps) {
        this.deps = deps;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getThetitle() {
        return thetitle;
    }

    public void setThetitle(String thetitle) {
        this.thetitle = thetitle;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }
}
