/*
 * Settings contract: check for a newer app version through callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface SettingInteractor<T> {
    void checkVersion(RequestCallBack<T> callBack);
}
