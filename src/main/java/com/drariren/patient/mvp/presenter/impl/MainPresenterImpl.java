/*
 * Backs the main screen with three requests: version check, rid saving and user info. Each is sent
 * to a MainInteractorImpl after before(), with this object as the callback. Success types 1, 2 and
 * 3 route, in that order, a VersionInfoBean, a bare signal and a UserInfoBean to the view.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.MainInteractor;
import com.drariren.patient.mvp.interactor.impl.MainInteractorImpl;
import com.drariren.patient.mvp.presenter.MainPresenter;
import com.drariren.patient.mvp.view.MainView;

public class MainPresenterImpl<T> extends BasePresenterImpl<MainView, T> implements MainPresenter,
        RequestCallBack<T> {

    private MainInteractor interactor = new MainInteractorImpl();

    @Override
    public void checkVersion() {
        super.before();
        interactor.checkVersion(MainPresenterImpl.this);
    }

    @Override
    public void saveRid(String rid) {
        super.before();
        interactor.saveRid(MainPresenterImpl.this, rid);
    }

    @Override
    public void getUserInfo() {
        super.before();
        interactor.getUserInfo(MainPresenterImpl.this);
    }

    @Override
    public void success(int type, T data) {
        // The base handler runs before any view call, for every type including unknown ones.
        super.success(type, data);
        switch (type) {
            case 1: {
                mView.checkVersion((VersionInfoBean) data);
                break;
            }
            case 2: {
                mView.saveRid();
                break;
            }
            case 3: {
                mView.userInfoSucc((UserInfoBean) data);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void error(int type, String errorMsg) {
        super.error(type, errorMsg);
        // Only a failed user info load (type 3) reaches the view. Version check and rid failures
        // stop at the base handling.
        switch (type) {
            case 3: {
                mView.userInfoErr();
                break;
            }
            default:
                break;
        }
    }

}
