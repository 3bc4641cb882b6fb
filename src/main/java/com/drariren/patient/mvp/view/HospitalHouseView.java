/*
 * Single callback a presenter fires when a list is ready; it carries no data.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.mvp.base.BaseView;

public interface HospitalHouseView extends BaseView {
    void getList();
}
