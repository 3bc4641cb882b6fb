/*
 * Makes the app-start requests and relays each to the presenter's RequestCallBack under a fixed
 * tag: 1 for the version check, 2 for saving the push rid, and 3 for fetching the user. Each
 * builds a JSON POST, runs it through HttpTask with this interactor as net handler, and calls the
 * presenter after the base SimpleCallback handling. The three requests share no fields and can be
 * made in any order, and the tags keep their replies apart.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.VersionInfoBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.MainInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;

import java.util.Map;

public class MainInteractorImpl extends SimpleNetHandler implements MainInteractor{

    @Override
    public void checkVersion(RequestCallBack callBack) {
        // appType is always 2 and platform always "android"; no app version is sent with the
        // check.
        HttpParam param = new HttpParam(UrlConfig.CHECK_VERSION)
                .param("appType", 2)
                .param("platform", "android")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<VersionInfoBean>() {
                    @Override
                    public void onSuccess(VersionInfoBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // A null body returns without calling back, so in that case the presenter
                        // hears nothing for tag 1, neither success nor error.
                        if (bean == null) {
                            return;
                        }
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
    public void saveRid(RequestCallBack callBack, String rid) {
        // The rid string is posted as given, and the server's reply comes back as a raw String
        // under tag 2.
        HttpParam param = new HttpParam("/api/base/mob/push/saveRid")
                .param("rid", rid)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        callBack.success(2, result);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(2, error.getMessage());
                    }
                });
    }

    @Override
    public void getUserInfo(RequestCallBack callBack) {
        // No parameters are added, only the JSON POST flags.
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
                        // As in checkVersion, a null UserInfoBean ends here with no success or
                        // error for tag 3.
                        if (bean == null) {
                            return;
                        }
                        callBack.success(3, bean);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(3, error.getMessage());
                    }
                });
    }

}
