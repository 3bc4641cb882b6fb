/*
 * Patient-selection interactor that extends SimpleNetHandler and implements getList, which
 * receives the RequestCallBack of the presenter that calls it.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.SelectPatientsInteractor;
import com.drariren.patient.net.SimpleNetHandler;

public class SelectPatientsInteractorImpl extends SimpleNetHandler implements SelectPatientsInteractor {

    @Override
    public void getList(RequestCallBack callBack) {
    }

}
