package com.drariren.patient.mvp.base;

/**
 * Presenter contract; onAttach must run before any request callback reaches the presenter.
 */
public interface BasePresenter {
    /**
     * @param mView BaseView的子类
     */
    void onAttach(BaseView mView);
}
