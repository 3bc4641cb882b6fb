/*
 * Presenter for the personal account screen. getList loads the account and update sends one field
 * value as a string, each after before() and with this object as the callback to the
 * PersonalAccountInteractorImpl. A type 1 success casts the data to DoctorInfoBean for the view,
 * and type 2 only signals that the update finished. Errors get only the inherited base handling.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.PersonalAccountInteractor;
import com.drariren.patient.mvp.interactor.impl.PersonalAccountInteractorImpl;
import com.drariren.patient.mvp.presenter.PersonalAccountPresenter;
import com.drariren.patient.mvp.view.PersonalAccountView;

public class PersonalAccountPresenterImpl<T> extends BasePresenterImpl<PersonalAccountView, T> implements PersonalAccountPresenter,
        RequestCallBack<T> {

    private PersonalAccountInteractor interactor = new PersonalAccountInteractorImpl();

    @Override
    public void getList() {
        super.before();
        interactor.getList(PersonalAccountPresenterImpl.this);
    }

    @Override
    public void update(String info) {
        super.before();
        interactor.update(PersonalAccountPresenterImpl.this, info);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                mView.getList((DoctorInfoBean) data);
                break;
            case 2:
                mView.update();
                break;
            default:
                break;
        }
    }
}
