/*
 * Presenter contract for the clinic index screen, loading its doctor list page by page.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

//门诊首页
public interface ClinicIndexPresenter extends BasePresenter {
    void getDocList(String orderId, String roomId, int pageIndex);
}
