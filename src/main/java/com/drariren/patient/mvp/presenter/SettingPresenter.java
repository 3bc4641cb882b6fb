/*
 * Settings screen presenter contract with a single version check call.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface SettingPresenter extends BasePresenter {
    void checkVersion();
}
