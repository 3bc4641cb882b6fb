package com.effective.android.webview;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * Stand-in for the JS-bridge WebView library's X5WebChromeClient (com.effective.android.webview, not served
 * by a registry): the X5 WebChromeClient with the older file-chooser overloads subclasses override.
 */
public class X5WebChromeClient extends WebChromeClient {

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        openFileChooser(uploadMsg, "", "");
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        openFileChooser(uploadMsg, acceptType, "");
    }
}
