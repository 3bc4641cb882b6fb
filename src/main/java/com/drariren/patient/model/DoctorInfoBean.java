/*
 * Flat holder for a doctor's identity and display data: an int row id, long doctor and user ids,
 * name, avatar, technical titles, hospital, department and a doctorRcId string. Each field has one
 * setter and one getter that assign or return it directly.
 */
package com.drariren.patient.model;

public class DoctorInfoBean {

    /**
     * id is an int while doctorId and userId are long, so storing either of them in id needs a
     * narrowing cast, which loses values outside the int range.
     */
    private int id;
    private long doctorId;
    private long userId;
    private String doctorName;
    private String avatar;
    private String technicalTitles;
    private String hospitalName;
    private String deptName;
    /**
     * doctorRcId is a string separate from the numeric doctorId; nothing in this class links the
     * two.
     */
    private String doctorRcId;

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }


    public void setDoctorId(long doctorId) {
        this.doctorId = doctorId;
    }

    public long getDoctorId() {
        return this.doctorId;
    }


    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return this.userId;
    }


    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorName() {
        return this.doctorName;
    }


    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar() {
        return this.avatar;
    }


    public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public String getTechnicalTitles() {
        return this.technicalTitles;
    }


    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getHospitalName() {
        return this.hospitalName;
    }


    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public void setDoctorRcId(String doctorRcId) {
        this.doctorRcId = doctorRcId;
    }

    public String getDoctorRcId() {
        return this.doctorRcId;
    }
}
