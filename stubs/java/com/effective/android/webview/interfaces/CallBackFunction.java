package com.effective.android.webview.interfaces;

/**
 * Stand-in for the JS-bridge WebView library's CallBackFunction (com.effective.android.webview, not served
 * by a registry): carries an answer across the bridge.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
