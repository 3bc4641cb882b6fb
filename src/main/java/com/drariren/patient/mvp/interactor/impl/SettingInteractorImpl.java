/*
 * Sends the app version check to the server and hands the result back through a RequestCallBack.
 * checkVersion builds a JSON POST to UrlConfig.CHECK_VERSION with appType 1 and platform android.
 * It runs the request through HttpTask, with this object as both owner and net handler. A non-null
 * VersionInfoBean goes to callBack.success(1, data), and any error goes to callBack.error(1,
 * message), each after the SimpleCallback base method has run.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.SettingInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class SettingInteractorImpl extends SimpleNetHandler implements SettingInteractor {

    @Override
    public void checkVersion(RequestCallBack callBack) {
        HttpParam param = new HttpParam(UrlConfig.CHECK_VERSION)
                .param("appType", 1)
                .param("platform", "android")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<VersionInfoBean>() {
                    @Override
                    public void onSuccess(VersionInfoBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // A null body returns here, so the caller gets neither success nor error
                        // for that reply.
                        if (data == null) {
                            return;
                        }
                        callBack.success(1, data);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(1, error.getMessage());
                    }
                });
    }

}
