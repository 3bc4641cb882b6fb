/*
 * Asks the IM service's checkOnline endpoint whether a patient user is online and hands the answer
 * to a callback. onLineCheck picks one of two fixed header sets by the debug flag and posts the
 * userId. The reply is read in the business-error branch of SimpleNetHandler, where the JSON
 * body's code and status decide the value. In this class the returned LiveData is only ever posted
 * an empty string; the real answer goes to OnLineCheckListener as "1" for online or "" otherwise.
 */
package com.drariren.patient.manager;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.AppConfig;
import com.lib.config.BaseUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OnLineManager {

    /**
     * Shared by every call on this instance and exposed by getResult, so all callers observe the
     * same LiveData.
     */
    MutableLiveData<String> result = new MutableLiveData<>();
    private Context context;

    public OnLineManager(Context context) {
        // Keeps the application context rather than the given one, so a pending request does not
        // hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    public LiveData<String> onLineCheck(String patientId,OnLineCheckListener onLineCheckListener){
        // postValue is asynchronous, so observers see the empty string later, not before this
        // method returns.
        result.postValue("");

        HttpParam httpParam;
        // Both branches build the same POST to the same host and path with userId; only the header
        // values differ by build flag.
        if (BaseUrlConfig.DEBUG){
            httpParam = new HttpParam("/user/checkOnline.json")
                    .host("https://api-cn.ronghub.com")
                    .head("App-Key", AppConfig.RONGYUN_KEY)
                    .head("Nonce", "159584024284111111")
                    .head("Timestamp", "1595840242841")
                    .head("signature", "DEBUG_SIGNATURE_PLACEHOLDER")
                    .param("userId",patientId).post();
        }else {
            httpParam = new HttpParam("/user/checkOnline.json")
                    .host("https://api-cn.ronghub.com")
                    .head("App-Key", AppConfig.RONGYUN_KEY)
                    .head("Nonce", "159584029821711111")
                    .head("Timestamp", "1595840298217")
                    .head("signature", "RELEASE_SIGNATURE_PLACEHOLDER")
                    .param("userId",patientId).post();
        }

        HttpTask.with(context)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>(){
                    @Override
                    public void onBusiError(BusinessError error, Map<String, String> headers) {
                        // The answer is parsed here rather than in onSuccess: the error data is
                        // cast to String and parsed as JSON.
                        super.onBusiError(error, headers);
                        try {
                            String errorMessage = (String) error.getData();
                            JSONObject jsonObject = new JSONObject(errorMessage);
                           // optString returns "" for a missing key, so a body without code falls
                           // to the else branch. For example, {"code":"200","status":"1"} gives
                           // "1", while code "200" with status "0", or any other code, gives "".
                           if (jsonObject.optString("code").equals("200")){
                               String status = jsonObject.optString("status");
                               if (status.equals("1")){
                                   onLineCheckListener.result("1");
                               }else {
                                   onLineCheckListener.result("");
                               }
                           }else {
                               onLineCheckListener.result("");
                           }
                        } catch (JSONException e) {
                            // When the body is not valid JSON the listener is not called at all,
                            // so callers must not wait on it.
                            e.printStackTrace();
                        }

                    }
                });

        return result;

    }



    public MutableLiveData<String> getResult() {
        return result;
    }

    /**
     * Receives "1" when the user is reported online and "" in every other parsed case.
     */
    public interface OnLineCheckListener{
        void result(String onLine);
    }
}
