/*
 * Login presenter contract: request a code for a phone, then log in with phone and code.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface LoginPresenter extends BasePresenter {
    void getCode(String phone, Boolean isEdit);
    void login(String phone, String code, Boolean isEdit);
}
