package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): 
 * result of preLogin.
 */
public interface PreLoginListener {
    void onResult(int code, String content);
}
