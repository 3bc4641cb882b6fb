/*
 * Contract for loading one history-consultation list, selected by index, through callBack.
 */
package com.drariren.patient.mvp.interactor;

import com.drariren.patient.mvp.callback.RequestCallBack;

public interface MineHisConsultInteractor<T> {
    void getList(RequestCallBack<T> callBack, int index);
}
