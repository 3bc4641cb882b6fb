/*
 * Presenter contract for the clinic room home screen: load room data, rate with stars, leave the
 * room and follow.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

//门诊室首页
public interface ClinicHomePresenter  extends BasePresenter {
    void getList(String roomId, String patientId);
    void initEvalute(String roomId, String orderId, int starNum);//评价
    void outRoom(String orderId);//离开诊室
    void follow(String orderId);//关注
}
