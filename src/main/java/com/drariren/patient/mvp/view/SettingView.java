/*
 * Single callback through which SettingPresenterImpl hands the screen the fetched VersionInfoBean.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.base.BaseView;

public interface SettingView extends BaseView {
    void checkVersion(VersionInfoBean data);
}
