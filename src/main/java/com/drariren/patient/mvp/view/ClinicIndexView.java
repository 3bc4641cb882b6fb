/*
 * Callbacks through which a presenter hands a screen the loaded doctor list, or signals that
 * loading failed.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.RoomAllDoctorBean;
import com.drariren.patient.mvp.base.BaseView;

public interface ClinicIndexView extends BaseView {
    void getDocListSucc(RoomAllDoctorBean data);

    void getDocListErr();
}
