/*
 * Startup contract: check for an app update, register a push rid and fetch the current user.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface MainInteractor<T> {
    void checkVersion(RequestCallBack<T> callBack);
    void saveRid(RequestCallBack<T> callBack, String rid);
    void getUserInfo(RequestCallBack<T> callBack);
}
