/*
 * Contract for fetching one page of a room's doctor list, filtered by professionType.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface ClinicIndexInteractor<T> {
    void getDocList(RequestCallBack<T> callBack, String roomId, String professionType, int pageNum);
}
