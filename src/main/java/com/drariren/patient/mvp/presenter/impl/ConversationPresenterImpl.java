/*
 * Presenter for the conversation screen that forwards IM info lookups and user updates to a
 * ConversationInteractorImpl. It calls before() and then passes itself as the callback. Replies
 * come back tagged by type: 1 is the IM info, handed to the view as an ImInfoBean, and 2 is the
 * updated user, handed over as an ImUserInfo.
 */
package com.drariren.patient.mvp.presenter.impl;

import com.drariren.patient.model.ImInfoBean;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.mvp.base.BasePresenterImpl;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.ConversationInteractor;
import com.drariren.patient.mvp.interactor.impl.ConversationInteractorImpl;
import com.drariren.patient.mvp.presenter.ConversationPresenter;
import com.drariren.patient.mvp.view.ConversationView;

public class ConversationPresenterImpl<T> extends BasePresenterImpl<ConversationView, T> implements
        ConversationPresenter, RequestCallBack<T> {

    private ConversationInteractor interactor = new ConversationInteractorImpl();

    @Override
    public void getImInfo(String id) {
        super.before();
        interactor.getImInfo(ConversationPresenterImpl.this, id);
    }

    @Override
    public void updateUser(String userName) {
        super.before();
        interactor.updateUser(ConversationPresenterImpl.this, userName);
    }

    @Override
    public void success(int type, T data) {
        super.success(type, data);
        switch (type) {
            case 1:
                mView.getListSucc((ImInfoBean) data);
                break;
            case 2:
                mView.updateUser((ImUserInfo) data);
                break;
            default:
                break;
        }
    }

    @Override
    public void error(int type, String errorMsg) {
        super.error(type, errorMsg);
        // Only a failed IM info fetch (type 1) reaches the view. A failed user update (type 2)
        // gets just the base handling.
        if (type == 1) {
            mView.getListErr();
        }
    }
}
