/*
 * Runs the settings screen's version check: checkVersion calls the base before hook, then asks a
 * SettingInteractorImpl with this presenter as its callback, and success forwards only the request
 * id 1 result to the view.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.SettingInteractor;
import com.drariren.patient.mvp.interactor.impl.SettingInteractorImpl;
import com.drariren.patient.mvp.presenter.SettingPresenter;
import com.drariren.patient.mvp.view.SettingView;

public class SettingPresenterImpl<T> extends BasePresenterImpl<SettingView, T> implements SettingPresenter, RequestCallBack<T> {

    private SettingInteractor interactor = new SettingInteractorImpl();


    @Override
    public void checkVersion() {
        super.before();
        interactor.checkVersion(this);
    }

    @Override
    public void success(int id, T result) {
        super.success(id, result);
        // Other ids get only the base success handling; for id 1 the result must be a
        // VersionInfoBean or the cast throws ClassCastException.
        if (id == 1) {
            mView.checkVersion((VersionInfoBean) result);
        }
    }
}
