/*
 * Issues the clinic room screen's requests and relays each outcome to the presenter's
 * RequestCallBack under a fixed tag: 1 for room data, 2 for evaluations, 3 for leaving, 4 for
 * following. Every method builds an HttpParam marked as a JSON POST and hands it to HttpTask with
 * this interactor as net handler. Each answer comes from an anonymous SimpleCallback whose base
 * handling runs before the presenter is called. The methods keep no fields of their own, so they
 * can be called in any order, and the presenter tells their results apart only by tag.
 */
package com.drariren.patient.mvp.interactor.impl;

import android.text.TextUtils;

import com.drariren.patient.model.RoomEvaluteBean;
import com.drariren.patient.model.RoomHomeBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.ClinicHomeInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class ClinicHomeInteractorImpl extends SimpleNetHandler implements ClinicHomeInteractor {
    @Override
    public void getList( RequestCallBack callBack, String doctorId, String roomId) {
        HttpParam param = new HttpParam("/api/core/room/index")
                .param("doctorId", doctorId)
                .param("roomId", roomId)
                .json(true)
                .post();
        // This interactor is passed to both with and netHandle, so its SimpleNetHandler base takes
        // part in every request here.
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomHomeBean>() {
                    @Override
                    public void onSuccess(RoomHomeBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null body is reported as an error under tag 1, so the presenter is
                        // always answered and a progress shown for this request is stopped.
                        if (bean == null) {
                            callBack.error(1, "");
                            return;
                        }
                        callBack.success(1, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Failures are relayed with the library's message under tag 1, the same
                        // tag as success, so the presenter tells outcomes apart by which method is
                        // called, not by the tag.
                        callBack.error(1, error.getMessage());
                    }
                });
    }

    @Override
    public void initEvalute(RequestCallBack callBack, String doctorId, String roomId, int pageNum) {
        // An empty or null doctorId becomes null, so "" and null are sent alike; for example,
        // doctorId "" goes out as doctorId null alongside the given roomId.
        String mDoctorId = TextUtils.isEmpty(doctorId)?null:doctorId;
        // Page size is fixed at 10, so callers page only through pageNum; pageNum 2 goes out as
        // pageNum 2 with pageSize 10.
        HttpParam param = new HttpParam("/api/core/room/findRoomEvaluate")
                .param("pageNum", pageNum)
                .param("pageSize", 10)
                .param("doctorId", mDoctorId)
                .param("roomId", roomId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<RoomEvaluteBean>() {
                    @Override
                    public void onSuccess(RoomEvaluteBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // Unlike getList, a null bean is passed straight to success, so the
                        // presenter must handle a null RoomEvaluteBean under tag 2.
                        callBack.success(2, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(2, error.getMessage());
                    }
                });
    }

    @Override
    public void outRoom(RequestCallBack callBack,String roomId) {
        // Only roomId is sent, and the reply is read as a plain String rather than a bean.
        HttpParam param = new HttpParam("")
                .param("roomId", roomId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        callBack.success(3, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(3, error.getMessage());
                    }
                });
    }

    @Override
    public void follow(RequestCallBack callBack, String targetId) {
        // targetType is always 3 here, so only targetId changes between calls.
        HttpParam param = new HttpParam("/api/user/follow/follow")
                .param("targetId", targetId)
                .param("targetType", 3)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        // Success carries the server's raw String reply under tag 4.
                        callBack.success(4, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(4, error.getMessage());
                    }
                });
    }

}
