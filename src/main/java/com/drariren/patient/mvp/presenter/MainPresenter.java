/*
 * Main screen presenter contract: check for updates, save the rid and load user info.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface MainPresenter extends BasePresenter {
    void checkVersion();//检查更新
    void saveRid(String rid);//保存rid
    void getUserInfo();//获取用户信息
}
