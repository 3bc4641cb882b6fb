/*
 * Loads the clinic index doctor list page by page. getDocList calls before() and then asks a
 * ClinicIndexInteractorImpl for the page, with this presenter as the callback. A type 1 success
 * casts the data to RoomAllDoctorBean for the view, and a type 1 error tells the view that the
 * load failed. In both cases the base handling runs first.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.RoomAllDoctorBean;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.ClinicIndexInteractor;
import com.drariren.patient.mvp.interactor.impl.ClinicIndexInteractorImpl;
import com.drariren.patient.mvp.presenter.ClinicIndexPresenter;
import com.drariren.patient.mvp.view.ClinicIndexView;

public class ClinicIndexPresenterImpl<T> extends BasePresenterImpl<ClinicIndexView, T> implements ClinicIndexPresenter,
        RequestCallBack<T> {

    private ClinicIndexInteractor interactor = new ClinicIndexInteractorImpl();

    @Override
    public void getDocList(String orderId, String roomId, int pageIndex) {
        super.before();
        interactor.getDocList(ClinicIndexPresenterImpl.this, orderId, roomId, pageIndex);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                mView.getDocListSucc((RoomAllDoctorBean) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int type, String errorMsg) {
        super.error(type, errorMsg);
        // Other error types get only the base error handling.
        if (type == 1) {
            mView.getDocListErr();
        }
    }
}
