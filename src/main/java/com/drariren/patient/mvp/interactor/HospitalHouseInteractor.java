/*
 * Contract for submitting a FeverClinicsNewBean case, with the result reported through callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.mvp.callback.RequestCallBack;

public interface HospitalHouseInteractor<T> {
    void postCase(RequestCallBack<T> callBack, FeverClinicsNewBean newBean);
}
