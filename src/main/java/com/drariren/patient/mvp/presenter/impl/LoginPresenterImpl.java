/*
 * Runs the phone login flow. getCode and login each call before() and then the LoginInteractorImpl
 * with this presenter as the callback, passing the isEdit flag through unchanged. A type 1 success
 * only signals the view that the code request succeeded, while type 2 carries the LoginBean for
 * loginSucc. Errors get only the inherited base handling.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.LoginBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.LoginInteractor;
import com.drariren.patient.mvp.interactor.impl.LoginInteractorImpl;
import com.drariren.patient.mvp.presenter.LoginPresenter;
import com.drariren.patient.mvp.view.LoginView;

public class LoginPresenterImpl<T> extends BasePresenterImpl<LoginView, T> implements LoginPresenter,
        RequestCallBack<T> {

    private LoginInteractor interactor = new LoginInteractorImpl();

    @Override
    public void getCode(String phone, Boolean isEdit) {
        super.before();
        interactor.getCode(LoginPresenterImpl.this, phone, isEdit);
    }

    @Override
    public void login(String phone, String code, Boolean isEdit) {
        super.before();
        interactor.login(LoginPresenterImpl.this, phone, code, isEdit);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                mView.getCode();
                break;
            case 2:
                mView.loginSucc((LoginBean) data);
                break;
            default:
                break;
        }
    }
}
