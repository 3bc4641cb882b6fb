package io.rong.imkit.tools;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

/**
 * Stand-in for RongCloud IMKit's web view screen (io.rong.imkit.tools.RongWebviewActivity), which answers the
 * action io.rong.imkit.intent.action.webview (extra "url"), e.g. for a link tapped in a text message: a page
 * that loads that URL; links in it open in the same view.
 */
public class RongWebviewActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView web = new WebView(this);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            web.loadUrl(url);
        }
    }
}
