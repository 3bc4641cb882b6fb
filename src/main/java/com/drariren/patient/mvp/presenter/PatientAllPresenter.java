/*
 * Presenter contract with one call, getList, which takes no arguments.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface PatientAllPresenter extends BasePresenter {
    void getList();
}
