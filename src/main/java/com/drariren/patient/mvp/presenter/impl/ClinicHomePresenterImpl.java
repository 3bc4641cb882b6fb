/*
 * Drives the clinic room home screen. Each public action calls before() on BasePresenterImpl, then
 * passes itself as the RequestCallBack to a ClinicHomeInteractorImpl along with its arguments.
 * Results come back through success(type, data), where the integer type picks which ClinicHomeView
 * method runs and which bean the data is cast to. Errors are not overridden here, so they get only
 * the inherited BasePresenterImpl handling.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.RoomEvaluteBean;
import com.drariren.patient.model.RoomHomeBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.ClinicHomeInteractor;
import com.drariren.patient.mvp.interactor.impl.ClinicHomeInteractorImpl;
import com.drariren.patient.mvp.presenter.ClinicHomePresenter;
import com.drariren.patient.mvp.view.ClinicHomeView;

public class ClinicHomePresenterImpl<T> extends BasePresenterImpl<ClinicHomeView, T> implements ClinicHomePresenter,
        RequestCallBack<T> {

    /**
     * One interactor is created with each presenter, and every request of this screen goes through
     * it.
     */
    private ClinicHomeInteractor interactor = new ClinicHomeInteractorImpl();

    @Override
    public void getList(String roomId, String patientId) {
        super.before();
        interactor.getList(ClinicHomePresenterImpl.this, roomId, patientId);
    }

    @Override
    public void initEvalute(String roomId, String orderId, int starNum) {
        super.before();
        interactor.initEvalute(ClinicHomePresenterImpl.this, roomId, orderId, starNum);
    }

    @Override
    public void outRoom(String orderId) {
        super.before();
        interactor.outRoom(ClinicHomePresenterImpl.this, orderId);
    }

    @Override
    public void follow(String orderId) {
        super.before();
        interactor.follow(ClinicHomePresenterImpl.this, orderId);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        // Types 1 and 2 carry beans that are cast here, so a reply with the wrong type number
        // would throw ClassCastException. Types 3 and 4 only signal that the action finished, and
        // unknown numbers are ignored after the base handling.
        switch (type) {
            case 1://首页数据
                mView.getList((RoomHomeBean) data);
                break;
            case 2://评价
                mView.initEvalute((RoomEvaluteBean) data);
                break;
            case 3://离开诊室
                mView.outRoom();
                break;
            case 4://关注
                mView.follow();
                break;
            default:
                break;
        }
    }
}
