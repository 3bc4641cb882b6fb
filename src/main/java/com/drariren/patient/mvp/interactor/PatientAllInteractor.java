/*
 * Contract for loading a full patient list, reported through callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface PatientAllInteractor<T> {
    void getList(RequestCallBack<T> callBack);
}
