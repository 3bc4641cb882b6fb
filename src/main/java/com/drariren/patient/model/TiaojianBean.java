/*
 * Four public string fields, cityCode, deptId, technicalTitles and tripartiteOpen, each also
 * reachable through a getter and setter.
 */
package com.drariren.patient.model;

public class TiaojianBean {

    /**
     * Every field starts as an empty string, not null, so reading a fresh instance never gives
     * null; a setter can still store null later.
     */
    public String cityCode="";
    public String deptId="";
    public String technicalTitles="";
    public String tripartiteOpen="";

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getTechnicalTitles() {
        return technicalTitles;
    }

    public void setTechnicalTitles(String technicalTitles) {
        this.technicalTitles = technicalTitles;
    }

    public String getTripartiteOpen() {
        return tripartiteOpen;
    }

    public void setTripartiteOpen(String tripartiteOpen) {
        this.tripartiteOpen = tripartiteOpen;
    }
}
