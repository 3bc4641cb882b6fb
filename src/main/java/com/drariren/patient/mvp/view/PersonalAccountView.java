/*
 * Callbacks for an account screen: loaded DoctorInfoBean data, and notice that an update finished.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.mvp.base.BaseView;

public interface PersonalAccountView extends BaseView {
    void getList(DoctorInfoBean data);
    void update();
}
