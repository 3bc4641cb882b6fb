/*
 * Presenter with a single getList request: it calls before() and hands this object as the callback
 * to a PatientAllInteractorImpl. Successes get the inherited base handling, and a type 1 error
 * also calls the view's getListErr.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.PatientAllInteractor;
import com.drariren.patient.mvp.interactor.impl.PatientAllInteractorImpl;
import com.drariren.patient.mvp.presenter.PatientAllPresenter;
import com.drariren.patient.mvp.view.PatientAllView;

public class PatientAllPresenterImpl<T> extends BasePresenterImpl<PatientAllView, T> implements PatientAllPresenter,
        RequestCallBack<T> {

    private PatientAllInteractor interactor = new PatientAllInteractorImpl();

    @Override
    public void getList() {
        super.before();
        interactor.getList(PatientAllPresenterImpl.this);
    }

    @Override
    public void success(int type, T data) {
        // The base success handling runs for every type, known or not.
        super.success(type, data);
        switch (type) {
            case 1:
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int type, String errorMsg) {
        super.error(type, errorMsg);
        // Any other error type stops at the base handling.
        if (type == 1) {
            mView.getListErr();
        }
    }

}
