/*
 * Hosts an H5 page in an X5 web view, inside a swipe-refresh layout with a number progress bar, a
 * title bar and a back button. The constructor inflates and binds the layout and pads the title
 * bar for the status bar. It then sets up refresh colours, web settings and the JS bridge, and
 * loads the page. Script on the page calls the "go" bridge handler with JSON, and its TYPE field
 * selects either a location reply or a share dialog. Pull-to-refresh syncs cookies, reloads the
 * URL and posts a delayed message that stops the spinner after three seconds. The chrome client
 * hides the progress bar once loading reaches DEF.
 */
package com.drariren.patient.fragment.home;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.X5WebChromeClient;
import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.dialog.ShareBottomDialog;
import com.drariren.patient.manager.LocationManager;
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.model.AmapBean;
import com.drariren.patient.util.StatusBarUtils;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.utils.GsonUtils;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.WebUtil;
import com.lib.view.NumberProgressBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class SameCityController extends BaseController implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Progress threshold: at 95 or above, the page counts as loaded.
     */
    private static final int DEF = 95;
    @BindView(R.id.pb_share)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.wb_share)
    X5JsWebView mWebView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.tv_shareTitle)
    TextView tv_shareTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tbar)
    LinearLayout tbar;

    /**
     * Static, so every instance loads the same page.
     */
    private static String mShareUrl = WebUrlConfig.HOME_SOMEDRUG_STORE;
    private Context mContext;
    /**
     * Used as the Message.what code, not as a time. The three-second delay is passed separately as
     * 3000L.
     */
    private final int REFRESH_LOADING_TIMEOUT = 3; // 刷新动画加载超时

    public SameCityController(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.share_layout2, this);
        ButterKnife.bind(this);
        // 设置状态栏有效
        StatusBarUtils.setStatusBarView(context, tbar);
        // Runs after bind because every init step uses bound views.
        initView();
    }

    private void initView() {
        initRefreshView();
        initWebView();
        initMyJs();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back only through the web view's own history. With no history, a tap does
                // nothing.
                if (mWebView.canGoBack())
                    mWebView.goBack();
            }
        });
    }

    private void initRefreshView() {
        mRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);
    }


    boolean isPrepare = false;

    /**
     * Loads only while isPrepare is false. onProgressChanged also sets the flag once progress
     * reaches DEF, so after a full load this method does nothing until onRefresh clears the flag.
     */
    protected void onRefreshView() {
        if (!isPrepare) {
            isPrepare = true;
            //拿到最新的cookie
            WebUtil.syncWebCookie(getContext(), mShareUrl);
            //加载h5
            mWebView.loadUrl(mShareUrl);
            // The spinner is stopped after three seconds whether or not the page has finished.
            mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3000L);
        }
    }

    private void initMyJs() {
        mWebView.registerHandler("emit", new BridgeHandler() {// 按钮消息监听注册绑定（参数归还）
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        // Forwards every "go" call from the page, together with its reply function, to go().
        mWebView.registerHandler("go", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                go(data, function);
            }
        });
        // The page is loaded only after both handlers are registered.
        mWebView.loadUrl(mShareUrl);
    }

    /**
     * 处理 h5 发来的事件
     */
    public void go(String data, final CallBackFunction function) {
        // Null or empty data returns without ever calling the reply function.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        JSONObject jsonObject1 = JSON.parseObject(data);
        // Defaults to "" when TYPE is absent. The switch then matches neither case, and nothing
        // happens.
        String string = "";
        if (jsonObject1.containsKey("TYPE")) {
            string = jsonObject1.getString("TYPE");
        }
        // Read for every message, but only the share case uses it.
        JSONObject schedulsJson = jsonObject1.getJSONObject("desJson");
        // 根据type处理自己的逻辑（h5发过来的事件分发到原生）
        switch (string) {
            case "amap_data": //h5向原生获取地理位置逻辑
                // The reply to the page is sent only when LocationManager invokes this callback,
                // as the AmapBean serialised to JSON.
                LocationManager.getInstance(mContext).setLocationInfoCallback(new LocationManager.LocationInfoCallback() {
                    @Override
                    public void onGetInfo(AmapBean amapBean) {
                        function.onCallBack(GsonUtils.toJsonString(amapBean));
                        Logger.e(GsonUtils.toJsonString(amapBean));
                    }
                });
                break;
            case "share":
                String url = schedulsJson.getString("qrcodeimage");
                String shareUrl = schedulsJson.getString("url");
                // 保存二维码
                if (!SPManager.sGetBoolean("SP_SHARE_CONTROLL_FLAG",false)){
                    // The context must be a MainActivity for this cast to succeed.
                    OperaManager.getInstance().saveToAlbum((MainActivity) getContext(),url);
                }
                // A relative link gets the web base prefix. For example, "/invite" becomes WEB_URL
                // + "/invite", while any value starting with "http", https included, is kept as it
                // is.
                if (!shareUrl.startsWith("http")){
                    shareUrl = BaseUrlConfig.WEB_URL+shareUrl;
                }
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                builder.setShareUrl(shareUrl);
                builder.setShareTitle("您的好友邀请您注册");
                ShareBottomDialog dialog = builder.build();
                dialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onCircle() {

                    }

                    @Override
                    public void onWx() {

                    }
                });
                // The dialog is shown through the activity's fragment manager under the tag
                // "share11", which also requires the context to be a MainActivity.
                dialog.show(((MainActivity)mContext).getSupportFragmentManager(),"share11");
                break;
        }

    }

    /**
     * Created during construction, so it posts to the looper of the constructing thread. It reacts
     * only to the timeout code and ignores other messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_LOADING_TIMEOUT) { // 超时结束刷新动画
                mRefresh.setRefreshing(false);
            }
        }
    };

    private void initWebView() {
        // 先配置webview
        mWebView.setWebChromeClient(new MyWebViewSetting());
        WebSettings webSettings = mWebView.getSettings();
        // Fixes page text at 100%, whatever the system font scale.
        webSettings.setTextZoom(100);

        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 可以开启窗口
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // setAcceptThirdPartyCookies exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {// 适配cookie
            CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    /**
     * Drives the progress bar from load progress and marks the page as prepared.
     */
    private class MyWebViewSetting extends X5WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 60 shows the bar at 60, while 95 or more hides the bar and
            // sets isPrepare.
            if (newProgress >= DEF) {
                mNumberProgressBar.setVisibility(GONE);
                isPrepare = true;
            } else {
                // Shows the bar again when a new load starts after an earlier one hid it.
                if (mNumberProgressBar.getVisibility() == GONE) {
                    mNumberProgressBar.setVisibility(VISIBLE);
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

    /**
     * Unlike onRefreshView, this is not gated, so every swipe reloads. It clears isPrepare so that
     * progress can set it again.
     */
    @Override
    public void onRefresh() {
        isPrepare = false;
        //拿到最新的cookie
        WebUtil.syncWebCookie(getContext(), mShareUrl);
        //加载h5
        mWebView.loadUrl(mShareUrl);
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3000L);
    }
}
