/*
 * Shows a share page in an X5 web view inside a pull-to-refresh layout, and turns a call from the
 * page into a native share sheet. The constructor inflates and binds the layout, then sets up
 * refresh, web settings and bridge handlers before the first load of mShareUrl. MyWebViewSetting
 * drives the progress bar and sets isPrepare once progress reaches DEF; onRefresh clears the flag,
 * and onRefreshView loads only while it is false. Each reload also posts a delayed message that
 * stops the refresh spinner after three seconds, whether or not the page has finished.
 */
package com.drariren.patient.fragment.home;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.util.StatusBarUtils;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.utils.SPManager;
import com.lib.utils.WebUtil;
import com.lib.view.NumberProgressBar;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class ShareController extends BaseController implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Message code the handler reads as "stop the spinner"; the three-second delay is passed
     * separately with each send.
     */
    private final int REFRESH_LOADING_TIMEOUT = 3;
    /**
     * Progress percentage at which the page counts as loaded: the bar is hidden and isPrepare is
     * set.
     */
    private static final int DEF = 95;
    /**
     * Static, so every instance loads and syncs cookies for this one address.
     */
    private static String mShareUrl = WebUrlConfig.SHARE_INVITE_FRIEND_URL;
    /**
     * True after onRefreshView has loaded or after progress reaches DEF; onRefresh resets it,
     * which lets onRefreshView load again.
     */
    private boolean isPrepare = false;
    @BindView(R.id.wb_share)
    X5JsWebView mWebView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.pb_share)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.tbar)
    LinearLayout tbar;
    @BindView(R.id.tv_shareTitle)
    TextView tv_shareTitle;
    /**
     * Only REFRESH_LOADING_TIMEOUT is handled; pending messages from repeated pulls do no harm,
     * since each one only sets refreshing to false.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == REFRESH_LOADING_TIMEOUT) {
                mRefresh.setRefreshing(false);
            }
        }
    };
    private Context mContext;

    /**
     * Inflation must come before ButterKnife.bind so the ids exist, and binding must come before
     * initView, which uses the bound views.
     */
    public ShareController(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.share_layout, this);
        ButterKnife.bind(this);
        // 设置状态栏高度
        StatusBarUtils.setStatusBarView(context, tbar);
        initView();
    }


    /**
     * Web settings are applied before initMyJs, whose loadUrl starts the first page load, so that
     * load already uses them.
     */
    private void initView() {
        // 初始化刷新控件
        initRefreshView();
        // 初始化WebView
        initWebView();
        // 初始化JS
        initMyJs();
    }

    private void initRefreshView() {
        mRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);
    }

    /**
     * Skips the load when isPrepare is already true; cookies are synced first so the request
     * carries them.
     */
    protected void onRefreshView() {
        if (!isPrepare) {

            isPrepare = true;
            WebUtil.syncWebCookie(getContext(),mShareUrl);
            mWebView.loadUrl(mShareUrl);
            mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3 * 1000);
        }
    }

    /**
     * Handlers are registered before loadUrl so the page can call them as soon as it runs; data
     * for "go" is passed straight to go().
     */
    private void initMyJs() {
        mWebView.registerHandler("emit", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {

            }
        });
        mWebView.registerHandler("go", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                go(data,function);
            }
        });
        mWebView.loadUrl(mShareUrl);
    }

    /**
     * Acts only on TYPE "share", which maps to request code 0; any other or missing TYPE leaves -1
     * and nothing happens. Empty data returns before parsing. For
     * {"TYPE":"share","desJson":{"qrcodeimage":"q","url":"invite"}} a dialog opens for
     * BaseUrlConfig.WEB_URL + "invite".
     */
    public void go( String data, CallBackFunction function){
        if (TextUtils.isEmpty(data)) {
            return;
        }
        JSONObject object = JSON.parseObject(data);
        int requestCode = -1;
        String TYPE = "";
        if (object.containsKey("TYPE")){
            TYPE = object.getString("TYPE");
        }
        final JSONObject json = object.getJSONObject("desJson");
        switch (TYPE){
            case "share":
                requestCode = 0;
                break;
        }
        switch (requestCode){
            case 0:
                // desJson must hold qrcodeimage and url. The save flag defaults to false, so the
                // image is saved unless SP_SHARE_CONTROLL_FLAG is stored as true.
                String qrcodeimage = json.getString("qrcodeimage");
                String url = json.getString("url");
                String shareUrl;
                // 未设置标记时把二维码图片保存到相册
                if (!SPManager.sGetBoolean("SP_SHARE_CONTROLL_FLAG",false)){
                    OperaManager.getInstance().saveToAlbum((MainActivity) getContext(),qrcodeimage);
                }

                // A relative path is joined to the web base URL, and a value that already starts
                // with "http" is shared unchanged.
                if (!url.startsWith("http")){
                    shareUrl = BaseUrlConfig.WEB_URL+url;
                }else {
                    shareUrl = url;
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

                // The dialog is shown through MainActivity's fragment manager, so the context
                // given to the constructor must be a MainActivity.
                dialog.show(((MainActivity) mContext).getSupportFragmentManager(), "share11");
                break;
        }
    }

    private void initWebView() {
        mWebView.setWebChromeClient(new MyWebViewSetting());
        WebSettings settings = mWebView.getSettings();
        //固定字体缩放比例，不随系统字体变化
        settings.setTextZoom(100);
        //启用JS
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//JS打开
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        // 设置布局格式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置支持缩放
        settings.setSupportZoom(true);
        //启用内置缩放控件
        settings.setBuiltInZoomControls(true);
        //这个屏幕自适应
        settings.setUseWideViewPort(true);
        //设置支持多窗口
        settings.setSupportMultipleWindows(true);
        //启用应用缓存.可以缓存
        settings.setAppCacheEnabled(true);
        //启用DOM存储
        settings.setDomStorageEnabled(true);

        //定位权限
        settings.setGeolocationEnabled(true);
        //缓存文件最大值
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //插件按需加载
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Third-party cookies are enabled only on Lollipop and later; older devices keep the
        // default cookie behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
    }

    /**
     * Unlike onRefreshView, this always reloads: it clears isPrepare, syncs cookies, loads
     * mShareUrl and schedules the spinner stop three seconds later.
     */
    @Override
    public void onRefresh() {
        isPrepare = false;
        WebUtil.syncWebCookie(getContext(),mShareUrl);
        mWebView.loadUrl(mShareUrl);
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3 * 1000);
    }

    /**
     * 进度条
     */
    private class MyWebViewSetting extends X5WebChromeClient {
        /**
         * Below DEF the bar is made visible if hidden and shows the value; at DEF or more it is
         * hidden. Example: 40 shows 40, 96 hides the bar and marks the page prepared, and a later
         * 30 shows it again.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {


            if (newProgress >= DEF) {
                mNumberProgressBar.setVisibility(View.GONE);
                isPrepare = true;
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

}
