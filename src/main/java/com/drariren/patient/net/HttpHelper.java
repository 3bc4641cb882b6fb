/*
 * Registers this app's request header listener and response interceptor with the shared HTTP
 * library; run init before requests that need them.
 */
package com.drariren.patient.net;

import com.lib.net.HttpTask;
import com.lib.net.response.ResponseHandler;

public class HttpHelper {

    /**
     * 注册配置信息
     */
    public static void init() {
        HttpTask.registerBeforeRequestListener(new BeforeRequestListener());
        ResponseHandler.registerResponseInterceptor(new ResponseIntercept());
    }
}
