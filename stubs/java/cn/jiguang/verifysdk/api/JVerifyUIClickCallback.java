package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for JiGuang JVerification (one-tap sign-in SDK, not served by a registry): 
 * click on a custom view of the authorization page.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
