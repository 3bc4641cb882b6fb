/*
 * Presenter for the home screen. Each of its five actions runs before() and then the matching
 * HomeInteractorImpl call, with this object as the callback. success and error map the reply type
 * back to a HomeView method: 1 is sign-in state, 2 doctor info, 3 an accepted order, 4 a new
 * consultation and 5 status counts.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.HomeInteractor;
import com.drariren.patient.mvp.interactor.impl.HomeInteractorImpl;
import com.drariren.patient.mvp.presenter.HomePresenter;
import com.drariren.patient.mvp.view.HomeView;

public class HomePresenterImpl<T> extends BasePresenterImpl<HomeView, T> implements HomePresenter,
        RequestCallBack<T> {

    private HomeInteractor interactor = new HomeInteractorImpl();

    @Override
    public void initSign() {
        super.before();
        interactor.initSign(HomePresenterImpl.this);
    }

    @Override
    public void initDoctor() {
        super.before();
        interactor.initDoctor(HomePresenterImpl.this);
    }

    @Override
    public void acceptOrder(String id) {
        super.before();
        interactor.acceptOrder(HomePresenterImpl.this, id);
    }

    @Override
    public void newConsult() {
        super.before();
        interactor.newConsult(HomePresenterImpl.this);
    }

    @Override
    public void getStatusNum() {
        super.before();
        interactor.getStatusNum(HomePresenterImpl.this);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                // The sign-in reply must arrive as a Boolean, or this cast throws
                // ClassCastException.
                mView.initSign((Boolean) data);
                break;
            case 2:
                mView.initDoctorSucc((DoctorInfoBean) data);
                break;
            case 3:
                mView.acceptOrder();
                break;
            case 4:
                mView.newConsultSucc();
                break;
            case 5:
                // The status count reply passes no data to the view, only the signal that it
                // arrived.
                mView.getStatusNum();
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int type, String errorMsg) {
        super.error(type, errorMsg);
        // Only doctor info (2) and new consultation (4) failures reach the view. Sign-in,
        // accept-order and status-count failures get the base handling alone.
        switch (type) {
            case 2:
                mView.initDoctorErr();
                break;
            case 4:
                mView.newConsultErr();
                break;
            default:
                break;
        }
    }
}
