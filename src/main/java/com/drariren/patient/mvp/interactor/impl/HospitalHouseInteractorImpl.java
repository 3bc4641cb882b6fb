/*
 * Binds the hospital-house contract to the shared SimpleNetHandler base, so a presenter can hold
 * it as a HospitalHouseInteractor and call postCase with a FeverClinicsNewBean.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.HospitalHouseInteractor;
import com.drariren.patient.net.SimpleNetHandler;

public class HospitalHouseInteractorImpl extends SimpleNetHandler implements HospitalHouseInteractor{

    @Override
    public void postCase(RequestCallBack back, FeverClinicsNewBean newBean) {

    }
}
