/*
 * Binds the history-consultation list contract to the shared SimpleNetHandler base, so a presenter
 * can call getList with an index and callback.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.MineHisConsultInteractor;
import com.drariren.patient.net.SimpleNetHandler;

public class MineHisConsultInteractorImpl extends SimpleNetHandler implements MineHisConsultInteractor{

    @Override
    public void getList(RequestCallBack back, int index) {

    }
}
