/*
 * Callbacks that deliver one loaded FeverClinicsNewBean result to a screen, or signal that loading
 * failed.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.mvp.base.BaseView;

public interface MineHisConsultView extends BaseView {
    void getListSucc(FeverClinicsNewBean data);
    void getListErr();
}
