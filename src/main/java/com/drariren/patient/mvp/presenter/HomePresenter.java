/*
 * Home screen presenter contract: sign-in state, doctor info, accepting an order, new
 * consultations and status counts.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface HomePresenter extends BasePresenter {
    void initSign();//加载签到信息
    void initDoctor();//加载医生信息
    void acceptOrder(String id);//接单
    void newConsult();
    void getStatusNum();
}
