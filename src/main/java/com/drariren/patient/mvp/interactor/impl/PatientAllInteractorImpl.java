/*
 * Binds the full patient list contract to the shared SimpleNetHandler base, so a presenter can
 * call getList with its callback.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.PatientAllInteractor;
import com.drariren.patient.net.SimpleNetHandler;

public class PatientAllInteractorImpl extends SimpleNetHandler implements PatientAllInteractor {

    @Override
    public void getList(RequestCallBack back) {

    }
}
