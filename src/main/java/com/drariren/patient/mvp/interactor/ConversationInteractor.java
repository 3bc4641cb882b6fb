/*
 * Contract for loading IM info and updating user info for targetRcId, both answered through
 * callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface ConversationInteractor<T> {
    void getImInfo(RequestCallBack<T> callBack, String targetRcId);
    void updateUser(RequestCallBack<T> callBack, String targetRcId);
}
