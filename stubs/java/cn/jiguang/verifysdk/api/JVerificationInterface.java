package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry). Verification is available over the
 * mobile network only; loginAuth answers (on the main thread) code 6000 with a login token
 * "jv-" + a random UUID, which the stand-in backend accepts for loginType 2. No authorization page is
 * drawn, so the UI config and the settings are not used.
 */
public class JVerificationInterface {
    /**
     * One-tap sign-in goes through the operator's mobile network, so it is available only while that network is the
     * active one.
     */
    public static boolean checkVerifyEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(7000, "preLogin success"));
    }

    public static void loginAuth(Context context, LoginSettings settings, VerifyListener listener) {
        String token = "jv-" + UUID.randomUUID();
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(6000, token, "CM"));
    }

    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(0, "dismiss success"));
        }
    }
}
