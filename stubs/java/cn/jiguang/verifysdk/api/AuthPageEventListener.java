package cn.jiguang.verifysdk.api;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): 
 * listener for events of the authorization page.
 */
public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
