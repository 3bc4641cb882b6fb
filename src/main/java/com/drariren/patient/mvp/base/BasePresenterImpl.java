/*
 * Holds the attached view and maps RequestCallBack events onto it: before shows progress, success
 * stops it, and either error stops it and shows the message.
 */
package com.drariren.patient.mvp.base;

import com.drariren.patient.mvp.callback.RequestCallBack;

public class BasePresenterImpl <T extends BaseView,E> implements BasePresenter , RequestCallBack<E> {
    protected T mView;

    @Override
    public void onAttach(BaseView mView) {
        // This cast is unchecked, and onAttach must run before any callback, or mView is null.
        this.mView = (T)mView;
    }

    @Override
    public void before() {
        mView.showProgress();
    }

    @Override
    public void success(int tag, E result) {
        mView.stopProgress();
    }

    @Override
    public void error(int tag, String msg) {
        mView.stopProgress();
        mView.showMsg(msg);
    }

    @Override
    public void busiError(int tag, String msg) {
        mView.stopProgress();
        mView.showMsg(msg);
    }
}
