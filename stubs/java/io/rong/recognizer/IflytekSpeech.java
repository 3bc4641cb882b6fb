package io.rong.recognizer;

import android.content.Context;

import com.iflytek.cloud.RecognizerResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.rong.common.RLog;

/**
 * Stand-in for RongCloud's voice-input module (io.rong.recognizer.IflytekSpeech), over the iFlytek
 * dictation engine (com.iflytek.cloud, itself a stand-in here): keeps the engine's set-up and turns one
 * dictation result JSON ({"ws":[{"cw":[{"w":...}]}]}) into its text.
 */
public class IflytekSpeech {
    private static Context appContext;
    private static String appId;

    /** Remembers the context and the iFlytek app id (null: the one configured for the engine). */
    public static void initSDK(Context context, String iflytekAppId) {
        appContext = context == null ? null : context.getApplicationContext();
        appId = iflytekAppId;
    }

    /** The words of a dictation result, in order (the best candidate of each). */
    public static String parseRecognizeResult(RecognizerResult result) {
        StringBuilder text = new StringBuilder();
        if (result == null || result.getResultString() == null) {
            return "";
        }
        try {
            JSONArray words = new JSONObject(result.getResultString()).optJSONArray("ws");
            for (int i = 0; words != null && i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).optJSONArray("cw");
                if (candidates != null && candidates.length() > 0) {
                    text.append(candidates.getJSONObject(0).optString("w"));
                }
            }
        } catch (JSONException e) {
            RLog.e("IflytekSpeech", "bad result " + e.getMessage());
        }
        return text.toString();
    }
}
