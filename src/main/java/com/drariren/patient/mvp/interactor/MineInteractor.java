/*
 * Contract for the personal center: fetch the user's profile and its module list.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface MineInteractor<T> {
    void getUserInfo(RequestCallBack<T> callBack);
    void getList(RequestCallBack<T> callBack);
}
