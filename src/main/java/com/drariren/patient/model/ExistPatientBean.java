/*
 * Wraps one flag that says whether a patient exists; the getter isIsExistPatient gives a bean
 * property named isExistPatient.
 */
package com.drariren.patient.model;

public class ExistPatientBean {
    private boolean isExistPatient;

    public boolean isIsExistPatient() {
        return isExistPatient;
    }

    public void setIsExistPatient(boolean existPatient) {
        isExistPatient = existPatient;
    }
}
