/*
 * Home-screen contract of five requests, including doctor info and accepting an order by
 * consultationId, each answered through the passed callback.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface HomeInteractor<T> {
    void newConsult(RequestCallBack<T> callBack);
    void getStatusNum(RequestCallBack<T> callBack);
    void initSign(RequestCallBack<T> callBack);
    void initDoctor(RequestCallBack<T> callBack);
    void acceptOrder(RequestCallBack<T> callBack, String consultationId);
}
