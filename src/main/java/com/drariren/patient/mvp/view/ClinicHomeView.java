/*
 * Callbacks a clinic room screen implements so its presenter can deliver room data and evaluation
 * data, and report leaving or following.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.RoomEvaluteBean;
import com.drariren.patient.model.RoomHomeBean;
import com.drariren.patient.mvp.base.BaseView;

public interface ClinicHomeView extends BaseView {

    void getList(RoomHomeBean data);

    void initEvalute(RoomEvaluteBean data);

    void outRoom();

    void follow();
}
