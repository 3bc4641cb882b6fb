package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): 
 * result of loginAuth (code 6000 = token in content, 6002 = cancelled).
 */
public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
