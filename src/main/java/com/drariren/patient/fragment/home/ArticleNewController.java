/*
 * Hosts a JavaScript-bridged X5 web view that shows a fixed share page, with a back button and a
 * load progress bar. The constructor inflates the layout, binds the views and pads the status bar.
 * It then applies the web settings, registers the bridge handlers and loads the page. When the
 * page calls the "go" handler with a JSON string whose TYPE is "newShareArticle", the payload
 * opens a share bottom dialog. A chrome client hides the progress bar near completion and sets
 * isPrepare, which onRefresh clears before syncing cookies and reloading.
 */
package com.drariren.patient.fragment.home;

import android.annotation.SuppressLint;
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
import com.drariren.patient.manager.GoHandler;
import com.drariren.patient.model.ArticleShareBean;
import com.drariren.patient.util.StatusBarUtils;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.utils.WebUtil;
import com.lib.view.NumberProgressBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * 分享页面
 */
public class ArticleNewController extends BaseController implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.wb_art)
    X5JsWebView mWebView;
    @BindView(R.id.pb_art)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.ubar)
    LinearLayout ubar;

    private final int REFRESH_LOADING_TIMEOUT = 3;
    /**
     * Progress percentage at which the page counts as loaded; at 95 or above the bar is hidden.
     */
    private static final int DEF = 95;
    /**
     * Static, so every instance shares it; both the first load and each refresh load this address.
     */
    private static String mShareUrl = WebUrlConfig.PAGES_POPULARIZE_INDEX;
    /**
     * Set to true once progress reaches DEF and reset by onRefresh, so it tells whether the
     * current load is nearly done.
     */
    private boolean isPrepare = false;
    private GoHandler mGoHandler;
    private Context mContext;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * The context must be a MainActivity, since go casts it to reach the fragment manager; any
     * other Context throws ClassCastException when a share is requested.
     */
    public ArticleNewController(Context context) {
        super(context);
        mContext = context;
        // The layout is inflated into this view before binding, because ButterKnife looks the
        // required ids up inside it.
        LayoutInflater.from(context).inflate(R.layout.articlenew_layout, this);
        ButterKnife.bind(this);
        // Runs after binding so that ubar is already assigned.
        StatusBarUtils.setStatusBarView(context, ubar);
        initView();
    }

    private void initView() {
        // Settings come first because initMyJs loads the page, and JavaScript must be enabled
        // before that load starts.
        initWebView();
        initMyJs();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only steps back through the web history; on the first page the click does
                // nothing.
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
        // Loaded after both handlers are registered, so the page's bridge calls can find them.
        mWebView.loadUrl(mShareUrl);
    }

    /**
     * Returns at once on null or empty data. A missing TYPE leaves type as "", which matches no
     * case, so nothing happens. For example, {"TYPE":"newShareArticle","desJson":{...}} opens the
     * share dialog.
     */
    public void go(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data))
            return;
        JSONObject jsonObject = JSON.parseObject(data);
        String type = "";
        if (jsonObject.containsKey("TYPE")) {
            type = jsonObject.getString("TYPE");
        }
        jsonObject.getJSONObject("desJson");
        switch (type) {
            case "newShareArticle":
                // The same raw string is mapped again with Gson into a typed bean that holds the
                // desJson fields.
                ArticleShareBean bean = new Gson().fromJson(data, ArticleShareBean.class);
                bean.getDesJson().getArticleId();
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                // The page sends a relative url, which is appended to BaseUrlConfig.WEB_URL to
                // form the shared link.
                builder.setShareUrl(BaseUrlConfig.WEB_URL + bean.getDesJson().getUrl());
                builder.setShareTitle(bean.getDesJson().getTitle());
                builder.setShareContent(bean.getDesJson().getMessage());
                builder.setPic_url(bean.getDesJson().getImg());
                builder.setfrom("newShareArticle");
                ShareBottomDialog shareBottomDialog = builder.build();
                shareBottomDialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onCircle() {
                    }

                    @Override
                    public void onWx() {
                    }
                });
                shareBottomDialog.show(((MainActivity) mContext).getSupportFragmentManager(), "share");
                break;
        }

    }
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    private void initWebView() {
        mWebView.setWebChromeClient(new MyWebViewSetting());
        WebSettings webSettings = mWebView.getSettings();
        // Fixed at 100 so that the page text ignores the system font scale.
        webSettings.setTextZoom(100);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); //设置可以访问文件

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true); //支持缩放
        webSettings.setBuiltInZoomControls(true); //设置原有的控制手机上的
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小

        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The third-party cookie setting is only applied on Lollipop (API 21) and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            com.tencent.smtt.sdk.CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);   //是否允许第三方Cookie
        }
    }

    private class MyWebViewSetting extends X5WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 97 hides the bar and marks the page ready, while 40 shows the
            // bar at 40.
            if (newProgress >= DEF) {
                mNumberProgressBar.setVisibility(View.GONE);
                isPrepare = true;
            } else {
                // Shows the bar again when a new load starts after an earlier one had hidden it.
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
        isPrepare = false;
        // Cookies are synced before loadUrl so that the reload request carries the current
        // cookies.
        WebUtil.syncWebCookie(getContext(), mShareUrl);
        mWebView.loadUrl(mShareUrl);
    }
}
