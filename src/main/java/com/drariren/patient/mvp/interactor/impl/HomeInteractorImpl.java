/*
 * Implements the home-screen contract on the shared SimpleNetHandler base. initDoctor posts a
 * request for a DoctorInfoBean and answers the presenter under tag 2, reporting a null body as an
 * error. In HttpTask that request is keyed by the string "DOCTORINFO", while this interactor still
 * acts as net handler.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.HomeInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class HomeInteractorImpl extends SimpleNetHandler implements HomeInteractor{
    @Override
    public void newConsult(RequestCallBack back) {

    }

    @Override
    public void getStatusNum(RequestCallBack back) {

    }

    @Override
    public void initSign(RequestCallBack back) {

    }

    @Override
    public void initDoctor(RequestCallBack callBack) {
        // No parameters are added, and only post() is set, without the json(true) used by the
        // other interactors.
        HttpParam param = new HttpParam("").post();
        HttpTask.with("DOCTORINFO")
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<DoctorInfoBean>() {
                    @Override
                    public void onSuccess(DoctorInfoBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null bean is reported as an error under tag 2, so the presenter is
                        // always answered.
                        if (bean == null) {
                            callBack.error(2, "");
                            return;
                        }
                        callBack.success(2, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Network and server failures also use tag 2 and carry the library's
                        // message, while the null case sends an empty message.
                        callBack.error(2, error.getMessage());
                    }
                });
    }

    @Override
    public void acceptOrder(RequestCallBack back, String consultationId) {

    }
}
