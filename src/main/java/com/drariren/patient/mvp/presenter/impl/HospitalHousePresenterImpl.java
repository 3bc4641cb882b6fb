/*
 * Presenter for the case submission screen that holds a HospitalHouseInteractorImpl and serves as
 * a RequestCallBack. On a type 1 success it runs the base success handling and then calls the
 * view's getList. Other types pass through the base handling only.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.HospitalHouseInteractor;
import com.drariren.patient.mvp.interactor.impl.HospitalHouseInteractorImpl;
import com.drariren.patient.mvp.presenter.HospitalHousePresenter;
import com.drariren.patient.mvp.view.HospitalHouseView;

public class HospitalHousePresenterImpl<T> extends BasePresenterImpl<HospitalHouseView, T> implements HospitalHousePresenter, RequestCallBack<T> {

    private HospitalHouseInteractor interactor = new HospitalHouseInteractorImpl();

    @Override
    public void postCase(FeverClinicsNewBean bean) {
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                mView.getList();
                break;
            default:
                break;
        }

    }

}
