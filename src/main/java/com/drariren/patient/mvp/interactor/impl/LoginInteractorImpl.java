/*
 * Drives the code-then-login flow: getCode checks input locally and then asks the server to send a
 * code to the mobile, and login posts mobile and code to get a LoginBean. Results reach the
 * presenter under tag 1 for getCode and tag 2 for login. Local check failures take the same error
 * path as server failures, so the presenter shows both the same way. Both requests are JSON POSTs
 * run through HttpTask with this interactor as net handler.
 */
package com.drariren.patient.mvp.interactor.impl;

import com.drariren.patient.model.LoginBean;
import com.drariren.patient.mvp.callback.RequestCallBack;
import com.drariren.patient.mvp.interactor.LoginInteractor;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.utils.RxRegTool;

import java.util.Map;

public class LoginInteractorImpl extends SimpleNetHandler implements LoginInteractor {
    @Override
    public void getCode(RequestCallBack callBack, String mobile, Boolean agreement) {

        // The mobile format is checked before the agreement, so a bad number is reported even when
        // the box is unticked, and in either case no request is sent.
        if (!RxRegTool.isMobileExact(mobile)) {
            callBack.error(1,"手机号格式错误");
            return;
        }
        // agreement is unboxed here, so a null Boolean throws NullPointerException instead of
        // producing an error callback.
        if (!agreement) {
            callBack.error(1, "请先勾选同意用户协议和隐私协议");
            return;
        }

        HttpParam param = new HttpParam(UrlConfig.SMS_SEND)
                .param("mobile", mobile)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        // The server's body is dropped, and success only signals that a code was
                        // requested.
                        callBack.success(1, null);
                    }

                    @Override
                    public void onBusiError(BusinessError error, Map<String, String> headers) {
                        super.onBusiError(error, headers);
                        callBack.error(1, error.getMessage());
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        callBack.error(1, error.getMessage());
                    }
                });
    }

    @Override
    public void login(RequestCallBack callBack, String mobile, String code,Boolean agreement) {
        // login checks only the agreement; mobile and code go to the server as given.
        if (!agreement) {
            callBack.error(2, "请先勾选同意用户协议和隐私协议");
            return;
        }
        HttpParam param = new HttpParam(UrlConfig.LOGIN)
                .param("mobile", mobile)
                .param("code", code)
                .param("loginType", "1")
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(this)
                .request(new SimpleCallback<LoginBean>() {
                    @Override
                    public void onSuccess(LoginBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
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
