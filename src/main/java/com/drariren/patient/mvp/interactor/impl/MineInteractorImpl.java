/*
 * Loads the personal center screen: getUserInfo fetches a UserInfoBean under tag 1, and getList
 * fetches a PersonalCenterListBean of modules under tag 2, each relayed to the presenter's
 * RequestCallBack. Both are JSON POSTs through HttpTask and call the presenter after the base
 * SimpleCallback handling. The two requests are independent, and the tags keep their answers
 * apart.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.PersonalCenterListBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.MineInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class MineInteractorImpl extends SimpleNetHandler implements MineInteractor{
    @Override
    public void getUserInfo(RequestCallBack callBack) {
        HttpParam param = new HttpParam(UrlConfig.USER_FIND)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // Unlike MainInteractorImpl.getUserInfo, a null bean still reaches success
                        // here.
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
    public void getList(RequestCallBack callBack) {
        // moduleLocation 2, moduleSource 1 and moduleType 0 are fixed values, so no caller input
        // is sent.
        HttpParam param = new HttpParam(UrlConfig.PERSONALCENTERLIST)
                .param("moduleLocation", 2)
                .param("moduleSource", 1)
                .param("moduleType", 0)
                .json(true)
                .post();
        // This task is keyed by the string "set" and sets no netHandle, unlike getUserInfo, which
        // passes this interactor for both.
        HttpTask.with("set")
                .param(param)
                .request(new SimpleCallback<PersonalCenterListBean>() {
                    @Override
                    public void onSuccess(PersonalCenterListBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null list bean goes to success unchanged under tag 2.
                        callBack.success(2, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(2, error.getMessage());
                    }
                });
    }
}
