/*
 * Contract to request an SMS code for a mobile, then log in with it; agree gates both.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface LoginInteractor<T> {
    void getCode(RequestCallBack<T> callBack, String mobile, Boolean agree);
    void login(RequestCallBack<T> callBack, String mobile, String code, Boolean agree);
}
