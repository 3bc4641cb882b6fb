/*
 * Callbacks for a login screen: the login result data, and notice that a code was requested.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.LoginBean;
import com.drariren.patient.mvp.base.BaseView;

public interface LoginView extends BaseView {
    void loginSucc(LoginBean data);
    void getCode();
}
