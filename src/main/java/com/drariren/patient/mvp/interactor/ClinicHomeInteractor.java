/*
 * Contract for a clinic room screen: load room data, page evaluations, leave the room and follow a
 * target, each answering callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface ClinicHomeInteractor<T> {
    void getList(RequestCallBack<T> callBack, String doctorId, String roomId);
    void initEvalute(RequestCallBack<T> callBack, String doctorId, String roomId, int pageNum);
    void outRoom(RequestCallBack<T> callBack,String roomId);
    void follow(RequestCallBack<T> callBack,String targetId);
}
