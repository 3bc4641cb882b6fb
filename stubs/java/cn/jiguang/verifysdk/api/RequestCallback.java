package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): 
 * generic result callback.
 */
public interface RequestCallback<T> {
    void onResult(int code, T result);
}
