/*
 * Loads chat data for a target user and relays it to the presenter's RequestCallBack: tag 1
 * carries an ImInfoBean from getImInfo, and tag 2 an ImUserInfo from updateUser. Both build a JSON
 * POST whose only parameter is targetRcId, run it through HttpTask with this interactor as net
 * handler, and call the presenter after the base SimpleCallback handling. The two requests are
 * independent and may be in flight together, and the tags keep their answers apart.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.ImInfoBean;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.ConversationInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class ConversationInteractorImpl extends SimpleNetHandler implements ConversationInteractor {

    @Override
    public void getImInfo(RequestCallBack callBack, String targetRcId) {
        HttpParam param = new HttpParam(UrlConfig.IMINFO)
                .param("targetRcId", targetRcId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ImInfoBean>() {
                    @Override
                    public void onSuccess(ImInfoBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null bean reaches success unchanged under tag 1.
                        callBack.success(1, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(1, error.getMessage());
                    }
                });
    }

    @Override
    public void updateUser(RequestCallBack callBack, String targetRcId) {
        // updateUser only posts targetRcId and reads back an ImUserInfo; no user fields are sent.
        HttpParam param = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetRcId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        callBack.success(2, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        // Errors reuse tag 2, so the presenter tells outcomes apart by success
                        // versus error, not by the tag.
                        callBack.error(2, error.getMessage());
                    }
                });
    }
}
