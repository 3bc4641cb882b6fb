/*
 * Fetches one page of a room's doctor list and relays the outcome to the presenter's
 * RequestCallBack under tag 1. The request is a JSON POST with pageSize fixed at 10, so callers
 * move through pages only by pageNum. It runs through HttpTask with this interactor as net
 * handler, and the presenter is answered after the base SimpleCallback handling.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.RoomAllDoctorBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.ClinicIndexInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class ClinicIndexInteractorImpl extends SimpleNetHandler implements ClinicIndexInteractor {
    @Override
    public void getDocList(RequestCallBack callBack, String roomId, String professionType, int pageNum) {
        HttpParam param = new HttpParam("/api/core/room/doctor/pageRoomDoctorList")
                .param("pageNum", pageNum)
                .param("pageSize", 10)
                .param("doctorId", roomId)
                .param("professionType", professionType)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomAllDoctorBean>() {
                    @Override
                    public void onSuccess(RoomAllDoctorBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null bean is passed straight to success, so the presenter must cope
                        // with it; errors also use tag 1, so which method is called tells the
                        // outcome.
                        callBack.success(1, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(1, error.getMessage());
                    }
                });
    }
}
