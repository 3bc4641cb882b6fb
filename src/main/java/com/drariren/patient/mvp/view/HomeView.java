/*
 * Callbacks a home screen receives from its presenter: paired success and error hooks for doctor
 * info and new consultations, plus sign, status and order updates.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.mvp.base.BaseView;

public interface HomeView extends BaseView {
    void initDoctorSucc(DoctorInfoBean data);
    void initDoctorErr();
    void initSign(boolean signType);
    void newConsultSucc();
    void newConsultErr();
    void getStatusNum();
    void acceptOrder();
}
