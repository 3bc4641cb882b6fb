/*
 * Binds the personal account contract to the shared SimpleNetHandler base, so a presenter can list
 * accounts and request an update by id through one callback.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.PersonalAccountInteractor;
import com.drariren.patient.net.SimpleNetHandler;

public class PersonalAccountInteractorImpl extends SimpleNetHandler implements PersonalAccountInteractor {

    @Override
    public void getList(RequestCallBack back) {

    }

    @Override
    public void update(RequestCallBack back, String id) {

    }
}
