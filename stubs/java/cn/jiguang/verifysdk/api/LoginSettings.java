package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): 
 * settings of loginAuth's authorization page, which the stand-in does not draw; taken and dropped.
 */
public class LoginSettings {

    public void setAutoFinish(boolean autoFinish) {
    }

    public void setTimeout(int timeout) {
    }

    public void setAuthPageEventListener(AuthPageEventListener listener) {
    }
}
