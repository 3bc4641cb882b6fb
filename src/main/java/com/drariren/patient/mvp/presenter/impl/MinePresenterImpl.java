/*
 * Presenter for the personal center. getUserInfo and getList each call before() and then the
 * MineInteractorImpl, with this object as the callback. Type 1 replies carry a UserInfoBean and
 * type 2 a PersonalCenterListBean, each cast and handed to the matching view method.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.PersonalCenterListBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.MineInteractor;
import com.drariren.patient.mvp.interactor.impl.MineInteractorImpl;
import com.drariren.patient.mvp.presenter.MinePresenter;
import com.drariren.patient.mvp.view.MineView;

public class MinePresenterImpl<T> extends BasePresenterImpl<MineView, T> implements MinePresenter,
        RequestCallBack<T> {

    /**
     * Created with the presenter and shared by both requests.
     */
    private MineInteractor interactor = new MineInteractorImpl();

    @Override
    public void getUserInfo() {
        super.before();
        interactor.getUserInfo(MinePresenterImpl.this);
    }

    @Override
    public void getList() {
        super.before();
        interactor.getList(MinePresenterImpl.this);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                mView.getUserInfoSucc((UserInfoBean) data);
                break;
            case 2:
                mView.getList((PersonalCenterListBean) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int type, String errorMsg) {
        super.error(type, errorMsg);
        // Only a failed user info load reaches the view. A failed list load (type 2) gets just the
        // base handling.
        if (type == 1) {
            mView.getUserInfoErr();
        }
    }
}
