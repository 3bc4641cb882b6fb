/*
 * Personal account presenter contract: load the data and update one field from a string.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface PersonalAccountPresenter extends BasePresenter {
    void getList();
    void update(String info);//更新字段
}
