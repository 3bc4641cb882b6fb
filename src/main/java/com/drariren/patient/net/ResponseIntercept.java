/*
 * Checks failed responses for two business error codes in the JSON error body; for either code it
 * shows the error message as a toast, posts a RefreshDataEvent on the default EventBus and returns
 * true, otherwise false.
 */
package com.drariren.patient.net;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lib.event.RefreshDataEvent;
import com.lib.net.error.Error;
import com.lib.net.response.IResponseInterceptor;
import com.lib.utils.Logger;
import com.lib.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ResponseIntercept implements IResponseInterceptor {

    @Override
    public boolean shouldIntercept(Map<String, String> headers, Error error) {
        // Only business errors carry the JSON envelope; the others (HTTP status, unparsable body) and
        // errors with an empty body are not intercepted.
        if (error == null || !error.isBusinessError()) {
            return false;
        }
        // A null or empty body cannot hold a code, so it is not intercepted.
        if (error.getData() == null || TextUtils.isEmpty(error.getData().toString())) {
            return false;
        }
        // The body must be a JSON object; a body that is not valid object JSON makes fastjson
        // throw here instead of returning false.
        JSONObject json = JSON.parseObject(error.getData().toString());
        //json.containsKey() 必须包含这个键值
        int code = 0;
        if (json.containsKey("code")) {
            // getIntValue converts the value to an int; for example, a body with code 10006 takes
            // the second branch and returns true.
            code = json.getIntValue("code");
        }

        // Both handled codes post the same event tag, token_out10009, so subscribers cannot tell
        // which code caused it.
        if (code == 10009) {
            Logger.e("aaa ResponseIntercept shouldIntercept line:45  ");
            ToastUtils.showToast(error.getMessage());
            EventBus.getDefault().post(new RefreshDataEvent("token_out10009"));
            return true;
        } else if (code == 10006) {
            ToastUtils.showToast(error.getMessage());
            EventBus.getDefault().post(new RefreshDataEvent("token_out10009"));
            return true;
        }
        return false;
    }
}
