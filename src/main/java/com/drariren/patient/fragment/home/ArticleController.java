/*
 * Shows a home-screen article page in an X5 web view and lets the page ask the app to open a share
 * dialog. The constructor inflates the layout, binds the views and pads the status bar area. It
 * then configures the web view, registers the "emit" and "go" bridge handlers, and only after that
 * loads mShareUrl. A "go" message whose TYPE is newShareArticle is parsed into an ArticleShareBean
 * and shown as a ShareBottomDialog. The chrome client shows load progress in the number bar, and
 * onRefresh reloads the same address after a cookie sync.
 */
package com.drariren.patient.fragment.home;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.X5WebChromeClient;
import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.google.gson.Gson;
import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.dialog.ShareBottomDialog;
import com.drariren.patient.model.ArticleShareBean;
import com.drariren.patient.util.StatusBarUtils;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.utils.WebUtil;
import com.lib.view.NumberProgressBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ArticleController extends BaseController implements SwipeRefreshLayout.OnRefreshListener {

    private Context mContext;
    @BindView(R.id.ubar)
    LinearLayout ubar;
    @BindView(R.id.pb_art)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.wb_art)
    X5JsWebView mWebView;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Progress percentage at or above which the bar is hidden. For example, progress 40 shows the
     * bar at 40, while 95 or 100 hides it.
     */
    private static final int DEF = 95;
    /**
     * Static, so every instance loads and refreshes the same address.
     */
    private static String mShareUrl = WebUrlConfig.PAGES_POPULARIZE_INDEX;

    public ArticleController(final Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.articlenew_layout, this);
        // Must run after inflate, because binding looks the views up in the layout just added to
        // this view, and initView then uses those bound fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(context, new View[]{ubar});
        initView();
    }

    private void initView() {
        initWebView();
        initMyJs();
        iv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves only through web history; on the first page the button does nothing.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                }
            }
        });
    }

    private void initMyJs() {

        mWebView.registerHandler("emit", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });

        mWebView.registerHandler("go", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                go(data, function);
            }
        });

        mWebView.loadUrl(mShareUrl);
    }

    /**
     * Handles the page's "go" call. Null or empty json returns at once. The TYPE key picks the
     * action; if the key is missing, TYPE stays empty, no case matches, and nothing happens.
     */
    public void go(String json, CallBackFunction function) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(json);
        String TYPE = "";
        if (jsonObject.containsKey("TYPE")) {
            TYPE = jsonObject.getString("TYPE");
        }
        JSONObject desJson = jsonObject.getJSONObject("desJson");
        switch (TYPE) {
            case "newShareArticle":
                // The whole message is parsed a second time with Gson into ArticleShareBean, whose
                // desJson supplies the url, title, message and image for the dialog.
                Gson gson = new Gson();
                ArticleShareBean result = gson.fromJson(json, ArticleShareBean.class);
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                // The page sends a path that is appended to the base web address. For example, a
                // url of "/a/1" gives WEB_URL followed directly by "/a/1".
                builder.setShareUrl(BaseUrlConfig.WEB_URL + result.getDesJson().getUrl());
                builder.setShareTitle(result.getDesJson().getTitle());
                builder.setShareContent(result.getDesJson().getMessage());
                builder.setPic_url(result.getDesJson().getImg());
                builder.setfrom("newShareArticle");
                ShareBottomDialog dialog = builder.build();
                dialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onCircle() {

                    }

                    @Override
                    public void onWx() {

                    }
                });
                // Requires mContext to be a MainActivity; any other context makes this cast throw
                // ClassCastException.
                dialog.show(((MainActivity) mContext).getSupportFragmentManager(), "share");
                break;
        }
    }

    private void initWebView() {
        mWebView.setWebChromeClient(new MyWebViewSetting());
        WebSettings webSettings = mWebView.getSettings();
        // Fixed at 100 so that the system font-size setting does not scale the page text.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否应该支持使用其屏幕缩放控件和手势缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // 缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Third-party cookies are switched on only on Lollipop and later; older devices skip this
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }


    /**
     * WebChromeClient
     */
    private class MyWebViewSetting extends X5WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Once progress reaches DEF the bar is hidden. Below DEF it is made visible again if
            // needed and updated, so a new load after 100 brings the bar back.
            if (newProgress >= DEF) {
                mNumberProgressBar.setVisibility(View.GONE);
            } else {
                if (mNumberProgressBar.getVisibility() == View.GONE) {
                    mNumberProgressBar.setVisibility(View.VISIBLE);
                }
                mNumberProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    @Override
    public void onRefresh() {
        //同步cookie
        WebUtil.syncWebCookie(this.getContext(), mShareUrl);
        mWebView.loadUrl(mShareUrl);
    }

}
