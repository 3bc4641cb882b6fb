/*
 * Holds one renewal request's drugName, drugDay, onlinePrescription and prescriptionList as plain
 * properties with no logic of their own; each starts null and changes only through its setter.
 */
package com.drariren.patient.im.message;

import java.util.List;

/**
 * A drug renewal request (parsed with fastjson, which fills it through the setters).
 */
public class RenewInfoBean {

    private String drugName;
    private String drugDay;
    private String onlinePrescription;
    /**
     * The setter stores the list reference as given and the getter returns that same reference, so
     * a caller's later changes to the list are seen by every holder of this bean.
     */
    private List<String> prescriptionList;

    public String getDrugName() {
        return drugName;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    public String getDrugDay() {
        return drugDay;
    }

    public void setDrugDay(String drugDay) {
        this.drugDay = drugDay;
    }

    public String getOnlinePrescription() {
        return onlinePrescription;
    }

    public void setOnlinePrescription(String onlinePrescription) {
        this.onlinePrescription = onlinePrescription;
    }

    public List<String> getPrescriptionList() {
        return prescriptionList;
    }

    public void setPrescriptionList(List<String> prescriptionList) {
        this.prescriptionList = prescriptionList;
    }
}
