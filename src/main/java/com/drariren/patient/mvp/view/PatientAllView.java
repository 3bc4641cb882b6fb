/*
 * Callbacks that deliver a list of FeverClinicsNewBean entries to a screen, or a load failure.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.mvp.base.BaseView;

import java.util.List;

public interface PatientAllView extends BaseView {
    void getListSucc(List<FeverClinicsNewBean> data);
    void getListErr();
}
