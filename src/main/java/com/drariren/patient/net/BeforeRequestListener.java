/*
 * Adds authentication, merchant and device headers to every outgoing request; HttpHelper.init
 * registers it, so the HTTP library calls beforeRequest before each send.
 */
package com.drariren.patient.net;

import android.os.Build;

import com.lib.config.AppConfig;
import com.lib.net.HttpTask;
import com.lib.net.request.Params;
import com.lib.other.UserUtil;
import com.lib.utils.AppInfo;

import java.util.Map;

public class BeforeRequestListener implements HttpTask.BeforeRequestListener {
    @Override
    public void beforeRequest(Params request) {
        Map<String, String> headers = request.headers();
        // The token is read from UserUtil at each request rather than stored here, so whatever
        // value it returns at send time is used.
        headers.put("Authorization", UserUtil.getInstance().getToken());
        headers.put("MerchantId", AppConfig.MerchantId);
        // HospitalId is sent the same value as MerchantId.
        headers.put("HospitalId", AppConfig.MerchantId);
        headers.put("AppVersion", AppInfo.versionName);
        // Manufacturer and model are joined by a single space into one header value.
        String DevInfo = Build.MANUFACTURER + " " + Build.MODEL;
        headers.put("DevInfo", DevInfo);
        headers.put("DevType", "android");
        headers.put("DevOsVersion", Build.VERSION.RELEASE);
    }
}
