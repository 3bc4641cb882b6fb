/*
 * Callbacks a conversation screen receives: the loaded chat info or a failure signal, and updated
 * user details.
 */
package com.drariren.patient.mvp.view;

import com.drariren.patient.model.ImInfoBean;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.mvp.base.BaseView;

public interface ConversationView extends BaseView {

    void getListSucc(ImInfoBean data);
    void getListErr();
    void updateUser(ImUserInfo data);
}
