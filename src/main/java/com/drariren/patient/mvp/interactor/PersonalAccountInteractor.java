/*
 * Contract for listing personal accounts and updating one by id, both through callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface PersonalAccountInteractor<T> {
    void getList(RequestCallBack<T> callBack);
    void update(RequestCallBack<T> callBack, String id);
}
