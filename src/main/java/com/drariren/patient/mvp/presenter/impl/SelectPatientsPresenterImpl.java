/*
 * Patient-selection presenter. getList calls before() and hands this object to a
 * SelectPatientsInteractorImpl as its RequestCallBack. Successes pass through the base handling,
 * and a type 1 error also calls the view's getListErr.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.SelectPatientsInteractor;
import com.drariren.patient.mvp.interactor.impl.SelectPatientsInteractorImpl;
import com.drariren.patient.mvp.presenter.SelectPatientsPresenter;
import com.drariren.patient.mvp.view.SelectPatientsView;

public class SelectPatientsPresenterImpl<T> extends BasePresenterImpl<SelectPatientsView, T> implements SelectPatientsPresenter,
        RequestCallBack<T> {

    /**
     * The interactor is created with the presenter, one per instance.
     */
    private SelectPatientsInteractor interactor = new SelectPatientsInteractorImpl();

    @Override
    public void getList() {
        super.before();
        interactor.getList(SelectPatientsPresenterImpl.this);
    }

    @Override
    public void success(int type, T data) {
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
        // Other error types get only the base handling.
        if (type == 1) {
            mView.getListErr();
        }
    }

}
