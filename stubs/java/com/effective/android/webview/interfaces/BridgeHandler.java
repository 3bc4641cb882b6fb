package com.effective.android.webview.interfaces;

/**
 * Stand-in for the JS-bridge WebView library's BridgeHandler (com.effective.android.webview, not served by
 * a registry): handles a message a page sends to a registered handler name; function answers the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
