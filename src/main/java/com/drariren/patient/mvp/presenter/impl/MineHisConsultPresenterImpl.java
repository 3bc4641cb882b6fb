/*
 * Presenter for a paged list. getList(pageIndex) calls before() and asks a
 * MineHisConsultInteractorImpl for that page, with this presenter receiving the reply. Successes
 * pass through the base handling, and a type 1 error also calls the view's getListErr.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.MineHisConsultInteractor;
import com.drariren.patient.mvp.interactor.impl.MineHisConsultInteractorImpl;
import com.drariren.patient.mvp.presenter.MineHisConsultPresenter;
import com.drariren.patient.mvp.view.MineHisConsultView;

public class MineHisConsultPresenterImpl<T> extends BasePresenterImpl<MineHisConsultView, T> implements MineHisConsultPresenter,
        RequestCallBack<T> {

    private MineHisConsultInteractor interactor = new MineHisConsultInteractorImpl();

    @Override
    public void getList(int pageIndex) {
        super.before();
        interactor.getList(MineHisConsultPresenterImpl.this, pageIndex);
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
        // Other error types get the base handling alone.
        if (type == 1) {
            mView.getListErr();
        }
    }
}
