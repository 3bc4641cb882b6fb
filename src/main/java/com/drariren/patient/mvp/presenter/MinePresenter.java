/*
 * Presenter contract for the personal center: user info and its list data.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface MinePresenter extends BasePresenter {
    void getUserInfo();
    void getList();//获取列表数据
}
