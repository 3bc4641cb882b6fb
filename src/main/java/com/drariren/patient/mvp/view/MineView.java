/*
 * Callbacks a personal center screen receives: its list data, and user info either loaded
 * successfully or failed.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.PersonalCenterListBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.mvp.base.BaseView;

public interface MineView extends BaseView {
    void  getList(PersonalCenterListBean data);
    void getUserInfoSucc(UserInfoBean data);
    void getUserInfoErr();


}
