/*
 * Presenter contract whose single action submits a case built as a FeverClinicsNewBean.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.mvp.base.BasePresenter;

public interface HospitalHousePresenter extends BasePresenter {
    void postCase(FeverClinicsNewBean bean);//提交病例
}
