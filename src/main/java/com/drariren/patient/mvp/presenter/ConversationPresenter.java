/*
 * Conversation screen presenter contract: fetch IM info by id and update a user by name.
 */
package com.drariren.patient.mvp.presenter;

import com.drariren.patient.mvp.base.BasePresenter;

public interface ConversationPresenter extends BasePresenter {
    void getImInfo(String id);//获取IM信息
    void updateUser(String userName);//更新用户
}
