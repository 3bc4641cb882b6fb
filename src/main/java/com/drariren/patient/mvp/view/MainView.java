/*
 * Callbacks a main screen receives: a saved rid notice, user info success or failure, and the
 * version check result.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.base.BaseView;

public interface MainView extends BaseView {
    void saveRid();
    void userInfoSucc(UserInfoBean data);
    void userInfoErr();
    void checkVersion(VersionInfoBean data);
}
