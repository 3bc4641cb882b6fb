/*
 * Hosts a web page in an embedded web view inside a fragment and bridges it to native features.
 * The page address, title, back-button mode and top-bar visibility come from the fragment
 * arguments. initView sets up the top bar, configures the web view, then registers the "go" bridge
 * handler and loads the page. Page requests flow through "go" into GoHandler, which can call back
 * to restyle the title-bar button, while native events (payment success, refresh, upload results,
 * title-button taps) are pushed to the page by named bridge calls. File inputs on the page are
 * answered through the chrome client, a permission request, a gallery-or-camera chooser and
 * onActivityResult, which share the pending callbacks and the imageUri/videoUri fields.
 */
package com.drariren.patient.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.X5WebChromeClient;
import com.effective.android.webview.interfaces.BridgeHandler;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.manager.FileManager;
import com.drariren.patient.manager.GoHandler;
import com.drariren.patient.model.PayResultEvent;
import com.drariren.patient.util.FileSDCardUtil;
import com.drariren.patient.util.GlideEngine;
import com.lib.config.BaseUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.utils.DataUtil;
import com.lib.utils.SPManager;
import com.lib.view.NumberProgressBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.permissionx.guolindev.PermissionX;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebExplorerFragment extends BaseFragment {

    /**
     * Argument keys: EXTRA_URL holds an absolute or relative page address, EXTRA_TITLE the initial
     * title, WEB_FLAG a back-button mode (only "backList" is treated specially) and SHOW_TITLE
     * whether the top bar is shown, default true.
     */
    public static String EXTRA_URL = "EXTRA_URL";
    public static String EXTRA_TITLE = "EXTRA_TITLE";
    public static String WEB_FLAG = "WEB_FLAG";
    public static String SHOW_TITLE = "SHOW_TITLE";

    @BindView(R.id.topbar)
    protected QMUITopBarLayout mTopBarLayout;
    /**
     * Load progress at or above which the progress bar is hidden; at 94 the bar shows 94, at 95 it
     * disappears.
     */
    private static final int DEF = 95;
    @BindView(R.id.webview_container)
    X5JsWebView mProgressBarWebView;
    @BindView(R.id.progress_bar)
    NumberProgressBar mNumberProgressBar;
    @BindView(R.id.tv_jsTitleText)
    TextView tv_jsType;
    @BindView(R.id.iv_jsTitleIcon)
    ImageView iv_jsTitleIcon;
    private String mTitle;
    private String webUrl;
    private GoHandler mGoHandler;
    /**
     * Last content sent by the page with a title-button command; while it is empty, taps on the
     * text button are not forwarded.
     */
    private String mSecretContent;
    FileManager fileManager;
    /**
     * Output locations handed to the camera for a photo or a video; chooseBelow and chooseAbove
     * fall back to them when the chooser returns no picked Uri.
     */
    private Uri imageUri;
    private Uri videoUri;
    /**
     * Back mode read from WEB_FLAG, empty when the argument is absent.
     */
    private String flag;
    private boolean isShowTopBar = true;

    /**
     * In "backList" mode, records that the first back press has already redirected to the stored
     * health-circle page, so later presses follow the normal back rules.
     */
    private boolean isGoHc = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResult(PayResultEvent payResultEvent) {
        if (payResultEvent.isSuccess()) {
            callH5("goPaySuccess", "");
        }

    }

    /**
     * Reloads the current page only for a RefreshDataEvent whose message is exactly "WEB_REFRESH";
     * other messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void webEvent(RefreshDataEvent refreshDataEvent) {
        //刷新页面
        if (refreshDataEvent.getMsg().equals("WEB_REFRESH")) {
            mProgressBarWebView.reload();
        }
    }


    /**
     * Invokes the JavaScript handler registered by the page under the given name with a string
     * payload; the page's reply is discarded, so callers get no confirmation.
     */
    private void callH5(String method, String str) {
        mProgressBarWebView.callHandler(method, str, new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }


    @Override
    public void initView() {
        // Arguments are read before initTopbar because the back listener, top-bar visibility and
        // title depend on flag, isShowTopBar and mTitle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mTitle = bundle.getString(EXTRA_TITLE);
            flag = bundle.getString(WEB_FLAG, "");
            isShowTopBar = bundle.getBoolean(SHOW_TITLE, true);
        }
        initTopbar();
        // Web view settings and the chrome client are applied before initMyJs loads the URL, so
        // the first page load already uses them.
        initWebview();
        webUrl = getUrl();
        initMyJs(webUrl);
    }

    @Override
    public void initData() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_webview_explorer;
    }

    @Override
    public void initListener() {
    }


    protected void initTopbar() {
        // In "backList" mode the first press opens the stored health-circle address instead of
        // going back, and later presses finish the activity on that page's title or step back in
        // web history. In any other mode a press steps back in web history and, with none left,
        // pops the fragment back stack.
        mTopBarLayout.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //如果本地上个页是健康圈则直接返回到TAG TAB
                if (flag.equals("backList")) {
                    if (!isGoHc) {
                        String hcUrl = SPManager.sGetString("TAG_HEALTH_CIRCLE");
                        // Stored values starting with "http" are loaded as they are, and other
                        // non-empty values are appended to BaseUrlConfig.WEB_URL, e.g. "hc/list"
                        // becomes WEB_URL + "hc/list"; an empty value finishes the activity.
                        if (hcUrl.startsWith("http")) {
                            mProgressBarWebView.loadUrl(hcUrl);
                        } else {
                            if (!hcUrl.equals("")) {
                                String allUrl = BaseUrlConfig.WEB_URL + hcUrl;
                                mProgressBarWebView.loadUrl(allUrl);
                            } else {
                                getActivity().finish();
                            }
                        }
                        // Set even when the activity was finished, so the redirect happens at most
                        // once per fragment.
                        isGoHc = true;
                    } else {
                        //如果点击先上级页面的标题为健康圈的话直接finish
                        String title = mTopBarLayout.getTopBar().getTitle().toString();
                        if (title.equals("健康圈")) {
                            getActivity().finish();
                        } else {

                            // With no web history left this branch does nothing, so the press is
                            // swallowed.
                            if (canReturn()) {
                                mProgressBarWebView.goBack();
                            }
                        }
                    }

                } else {
                    if (canReturn()) {
                        mProgressBarWebView.goBack();
                    } else {
                        popBackStack();
                    }

                }
            }
        });
        if (!isShowTopBar) {
            mTopBarLayout.setVisibility(View.GONE);
        }
        updateTitle(mTitle);
    }

    /**
     * 获取url
     */
    public String getUrl() {
        // Builds the page address from EXTRA_URL: a missing or empty value falls back to the
        // built-in default, values starting with "http" or "file" are kept, and anything else is
        // taken as relative to BaseUrlConfig.WEB_URL, e.g. "news/1.html" becomes WEB_URL +
        // "news/1.html". Unlike initView, this reads getArguments() without a null check, so the
        // fragment needs arguments.
        String defaultUrl = "https://www.health-portal.example";
        String url = getArguments().getString(EXTRA_URL, defaultUrl);
        url = TextUtils.isEmpty(url) ? defaultUrl : url;
        if (url.startsWith("http") || url.startsWith("file")) {
        } else {
            url = BaseUrlConfig.WEB_URL + url;
        }
        return url;
    }

    /**
     * 更新标题
     *
     * @param title
     */
    private void updateTitle(String title) {
        // Empty titles and the literal text "null" in any case leave the current title unchanged,
        // so a page without a real title does not blank the bar.
        if (TextUtils.isEmpty(title) || "null".equalsIgnoreCase(title)) {
        } else {
            mTopBarLayout.setTitle(title);
        }
    }

    /**
     * 初始化webview
     */
    private void initWebview() {
        // The chrome client is set first so that progress, title and file-chooser callbacks of the
        // first load reach MyWebChromeClient.
        mProgressBarWebView.setWebChromeClient(new MyWebChromeClient());
        WebSettings mWebSettings = mProgressBarWebView.getSettings();

        // A fixed 100 percent text zoom keeps page text from following the system font scale.
        mWebSettings.setTextZoom(100);
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        // Lets the app cache grow without a size limit.
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Third-party cookies are accepted for this web view on Lollipop and later; older
            // versions keep the default.
            CookieManager.getInstance().setAcceptThirdPartyCookies(mProgressBarWebView, true);
        }

    }


    private void initMyJs(String url) {
        // GoHandler receives the web view and this fragment; its callback is the path by which
        // page commands restyle or hide the title-bar button.
        mGoHandler = new GoHandler(mProgressBarWebView, this);
        mGoHandler.setmJsWebCallBackListener(new GoHandler.JsWebCallBack() {
            @Override
            public void controllTopTitle(String action, String showType, String secretContent, String color) {
                // The content is stored before drawing so that onJsTextClick can later tell
                // whether the text button has anything to act on.
                mSecretContent = secretContent;
                modifyTopBarIcon(action, showType, secretContent, color);
            }

            @Override
            public void hideTopTitle() {
                tv_jsType.setVisibility(View.GONE);
                iv_jsTitleIcon.setVisibility(View.GONE);
            }
        });
        // Every "go" message from the page is forwarded to GoHandler together with its reply
        // function; registering before loadUrl lets the page use it from its first script.
        mProgressBarWebView.registerHandler("go", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.e("WebEx line:123 go=", data);
                mGoHandler.go(data, function);
            }
        });
        mProgressBarWebView.loadUrl(url);

        // Upload results are observed with the view lifecycle owner, so they stop arriving once
        // the view is destroyed. stopProgress runs for every result, while only non-empty data is
        // sent to the page handler "pic".
        fileManager = new FileManager(getContext());
        fileManager.getResult().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String data) {
                stopProgress();
                if (!TextUtils.isEmpty(data)) {
                    Log.e("WebExonChanged line:273", data);
                    //通知H5上传结果
                    callH5("pic", data);
                }
            }
        });


    }


    /**
     * 修改标题栏按钮
     *
     * @param action  操作
     * @param type    类型（文字、图标）
     * @param content 值
     * @param color   文字颜色
     */
    public void modifyTopBarIcon(String action, String type, String content, String color) {
        // "hideBtn" hides both title buttons. "drowBtn" with type "text" shows the text button and
        // keeps the previous text or colour when content or color is empty. With type "icon" it
        // shows the icon loaded from content. Other actions or types change nothing, and a colour
        // string that Color.parseColor cannot read makes it throw IllegalArgumentException.
        Log.i("WebExplorerFragment", (action + "-" + type + "-" + content + "-" + color));
        if (action.equals("hideBtn")) {
            tv_jsType.setVisibility(View.GONE);
            iv_jsTitleIcon.setVisibility(View.GONE);
        } else if (action.equals("drowBtn")) {
            if (type.equals("text")) {
                if (!content.equals("")) {
                    tv_jsType.setText(content);
                }
                if (!color.equals("")) {
                    tv_jsType.setTextColor(Color.parseColor(color));
                }
                iv_jsTitleIcon.setVisibility(View.GONE);
                tv_jsType.setVisibility(View.VISIBLE);
            } else if (type.equals("icon")) {
                tv_jsType.setVisibility(View.GONE);
                iv_jsTitleIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(iv_jsTitleIcon, content);
            }
        }
    }

    @OnClick({R.id.iv_jsTitleIcon, R.id.tv_jsTitleText})
    void onJsTextClick(View v) {
        // Both buttons send "tabbarBtnClick" to the page, but only while visible; the text button
        // is also ignored while mSecretContent is empty.
        switch (v.getId()) {
            case R.id.iv_jsTitleIcon:
                if (iv_jsTitleIcon.getVisibility() == View.VISIBLE) {
                    callH5("tabbarBtnClick", "");
                }
                break;
            case R.id.tv_jsTitleText:
                if (mSecretContent.equals("")) {
                    return;
                }
                if (tv_jsType.getVisibility() == View.VISIBLE) {
                    callH5("tabbarBtnClick", "");
                }
                break;

        }
    }


    /**
     * 返回图标处理
     */
    public boolean canReturn() {
        // True while the web view has history to step back through; initTopbar uses it to choose
        // between going back in web history and leaving.
        if (mProgressBarWebView.canGoBack()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Steps back one page in web history without checking canReturn.
     */
    public void goBack() {
        mProgressBarWebView.goBack();
    }

    public void controlBack() {
        // Lets the page handle its own back step by calling its "controlBack" handler with an
        // empty payload; the reply is ignored.
        mProgressBarWebView.callHandler("controlBack", "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
            }
        });
    }

    /**
     * The image and video choosers share one request code, and onActivityResult tells them apart
     * only by which upload callback is pending.
     */
    private int REQUEST_CODE = 1234;

    /**
     * Pending answer for a page file input: Below is set by the single-Uri openFileChooser
     * overloads and AboveL by onShowFileChooser, and each is cleared after one answer.
     */
    private ValueCallback<Uri> mUploadCallbackBelow;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;


    /**
     * Drives the progress bar and title from page loads and turns page file inputs into native
     * chooser requests.
     */
    class MyWebChromeClient extends X5WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar field can be gone after the view is torn down, so late progress callbacks
            // return early.
            if (mNumberProgressBar == null) {
                return;
            }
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
            // mProgressBarWebView is null after onDestroyView, so a title arriving afterwards is
            // skipped.
            if (mProgressBarWebView != null) {
                updateTitle(title);
            }
        }

        //js上传文件
        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg) {
            // All three openFileChooser overloads ignore the accept-type and capture hints and
            // open the image chooser.
            mUploadCallbackBelow = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String AcceptType) {
            mUploadCallbackBelow = uploadMsg;
            openImageChooserActivity();
        }

        @Override
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            mUploadCallbackBelow = uploadFile;
            openImageChooserActivity();
        }

        //按接受类型选择图片或视频
        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            mUploadCallbackAboveL = uploadMsg;
            String[] filterType = fileChooserParams.getAcceptTypes();
            String mType = "image";
            for (String type : filterType) {
                if (type.equals("image/*")) {
                    mType = "image";
                } else if (type.equals("video/*")) {
                    mType = "video";
                }
            }
            if (mType.equals("video")) {
                openVideoChooserActivity();
            } else {
                openImageChooserActivity();
            }

            // Returning true tells the web view that the callback will be answered, which
            // chooseAbove does later.
            return true;
        }
    }

    //自己拍摄照片为H5传值
    private void openImageChooserActivity() {
        //获取摄像权限
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    // Both camera and storage permissions must be granted; otherwise the pending
                    // input is answered empty.
                    if (allGranted) {
                        // A video taken for an earlier input is not handed to this one.
                        videoUri = null;
                        // Timestamped output name; on Android 10 and later a MediaStore row is
                        // created instead and the name is not used.
                        String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".png";
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            imageUri = createImageUri();
                        } else {
                            String SDCardRoot;
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                // 外存可用
                                SDCardRoot = FileSDCardUtil.getInstance().getPublickDiskImagePicDir() + File.separator;

                            } else {
                                // 特殊处理
                                SDCardRoot = getContext().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
                            }
                            // From API 24 file Uris cannot be passed to other apps, so a
                            // FileProvider Uri is built whose authority is the package name plus a
                            // string resource; older versions use a plain file Uri.
                            if (Build.VERSION.SDK_INT >= 24) {
                                imageUri = FileProvider.getUriForFile(
                                        getContext(),
                                        getContext().getPackageName() + getContext().getResources().getString(R.string.rc_authorities_fileprovider),
                                        new File(SDCardRoot + fileName));
                            } else {
                                imageUri = Uri.fromFile(new File(SDCardRoot + fileName));
                            }
                        }
                        // The camera writes its photo to imageUri, so a camera result can come
                        // back without data, and the answer to the page then falls back to
                        // imageUri.
                        Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");

                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        //用户可选择图库或相机来完成此操作
                        Intent intentChooser =
                                Intent.createChooser(
                                        new Intent(
                                                Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                                        "选择图片");
                        // The gallery picker is the chooser's main target and the camera is an
                        // extra entry, so one result path serves both.
                        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentCamera});
                        startActivityForResult(intentChooser, REQUEST_CODE);

                    } else {
                        showMsg("权限授予失败");
                        // The page's file input gets an empty answer, so it can open a chooser again.
                        onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                    }
                });

    }

    /**
     * Follows the same flow as openImageChooserActivity but for video: a camera recording is
     * written to videoUri and the chooser lists the video gallery, while imageUri keeps its
     * earlier value.
     */
    private void openVideoChooserActivity() {
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        String fileName = "VIDEO_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".mp4";

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            videoUri = createVideoUri();
                        } else {
                            String SDCardRoot;
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                // 外存可用
                                SDCardRoot = FileSDCardUtil.getInstance().getPublickDiskImagePicDir() + File.separator;

                            } else {
                                // 特殊处理
                                SDCardRoot = getContext().getApplicationContext().getFilesDir().getAbsolutePath() + File.separator;
                            }
                            if (Build.VERSION.SDK_INT >= 24) {
                                videoUri = FileProvider.getUriForFile(
                                        getContext(),
                                        getContext().getPackageName() + getContext().getResources().getString(R.string.rc_authorities_fileprovider),
                                        new File(SDCardRoot + fileName));
                            } else {
                                videoUri = Uri.fromFile(new File(SDCardRoot + fileName));
                            }
                        }
                        Intent intentCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);

                        //用户可选择图库或相机来完成此操作
                        Intent intentChooser =
                                Intent.createChooser(
                                        new Intent(
                                                Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI),
                                        "选择文件");
                        intentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{intentCamera});
                        startActivityForResult(intentChooser, REQUEST_CODE);
                    } else {
                        showMsg("权限授予失败");
                        onActivityResult(REQUEST_CODE, Activity.RESULT_CANCELED, null);
                    }
                });
    }

    /**
     * Inserts an empty row into the MediaStore images table, external when storage is mounted and
     * internal otherwise, and returns its content Uri for the camera to write into; insert may
     * return null.
     */
    private Uri createImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContext().getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Video counterpart of createImageUri, inserting into the MediaStore video tables.
     */
    private Uri createVideoUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContext().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContext().getContentResolver().insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The web view is emptied, its history and bridge handlers dropped, then it is destroyed
        // and the field nulled, which the null checks in the chrome client rely on.
        if (mProgressBarWebView != null) {
            mProgressBarWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mProgressBarWebView.clearHistory();
            mProgressBarWebView.unregisterHandlers();
            mProgressBarWebView.destroy();
            mProgressBarWebView.stopLoading();
            mProgressBarWebView.removeAllViews();
            mProgressBarWebView = null;
        }
        // Pairs with registerEventBus returning true, so payResult and webEvent stop receiving
        // events after the view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE is handled; if both callbacks are pending, the single-Uri one is
        // answered and the array one keeps waiting.
        if (requestCode == REQUEST_CODE) {
            if (null != mUploadCallbackBelow) {
                chooseBelow(resultCode, data);
            } else if (null != mUploadCallbackAboveL) {
                chooseAbove(resultCode, data);
            }

        }

    }

    //单个Uri选择图片回调
    private void chooseBelow(int resultCode, Intent data) {
        // On RESULT_OK a picked Uri is passed on. With no result intent the camera output is used,
        // videoUri if set and otherwise imageUri. A cancel, or an intent without data, answers
        // null. The callback is cleared afterwards so it is answered only once.
        Log.e("DevLog", "返回调用方法--chooseBelow");
        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (data != null) {
                Uri result = data.getData();
                if (result != null) {
                    Log.e("DevLog", "系统返回URI：" + result.toString());
                    mUploadCallbackBelow.onReceiveValue(result);
                } else {
                    mUploadCallbackBelow.onReceiveValue(null);
                }
            } else {
                if (null != videoUri) {
                    mUploadCallbackBelow.onReceiveValue(videoUri);
                } else {
                    mUploadCallbackBelow.onReceiveValue(imageUri);
                }

            }
        } else {
            mUploadCallbackBelow.onReceiveValue(null);
        }

        mUploadCallbackBelow = null;
    }

    private void chooseAbove(int resultCode, Intent intent) {
        // Works like chooseBelow but wraps the answer in an array. When the intent has no data, it
        // falls back to videoUri or imageUri only while imageUri is set and answers null
        // otherwise; with no intent at all it uses videoUri if set, else imageUri. After a video
        // chooser that follows an earlier photo chooser both fields are set, so a data-less intent
        // yields videoUri.
        Log.e("app webview", "返回调用方法--chooseAbove" + resultCode);

        if (Activity.RESULT_OK == resultCode) {
            updatePhotos();
            if (intent != null) {

                Uri result = intent.getData();
                if (result != null) {
                    Uri[] results = {result};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    if (null != imageUri) {
                        if (null != videoUri) {
                            Uri[] results = {videoUri};
                            mUploadCallbackAboveL.onReceiveValue(results);
                        } else {
                            Uri[] results = {imageUri};
                            mUploadCallbackAboveL.onReceiveValue(results);
                        }

                    } else {
                        mUploadCallbackAboveL.onReceiveValue(null);
                    }
                }
            } else {
                if (null != videoUri) {
                    Uri[] results = {videoUri};
                    mUploadCallbackAboveL.onReceiveValue(results);
                } else {
                    Uri[] results = {imageUri};

                    mUploadCallbackAboveL.onReceiveValue(results);
                }
            }
        } else {
            mUploadCallbackAboveL.onReceiveValue(null);
        }

        mUploadCallbackAboveL = null;
    }

    private void updatePhotos() {

        // 该广播即使多发（即选取照片成功时也发送）也没有关系，只是唤醒系统刷新媒体文件
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Requests a media scan of imageUri after each successful result, whichever source was
        // picked.
        intent.setData(imageUri); // 此处时刚才生成的Uri
        getActivity().sendBroadcast(intent);
    }


    /**
     * 读取相册
     */
    public void openImage() {
        // After camera and storage permissions, PictureSelector picks one image, compressed where
        // possible, and its file is uploaded through fileManager. The page learns the outcome
        // through the "pic" handler set up in initMyJs, not through a file-input callback.
        PermissionX.init(this)
                .permissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .request((allGranted, grantedList, deniedList) -> {
                    if (allGranted) {
                        PictureSelector.create((Activity) getContext())
                                .openGallery(PictureMimeType.ofImage())
                                .imageEngine(GlideEngine.createGlideEngine())
                                .maxSelectNum(1)
                                .minimumCompressSize(100)
                                .isAndroidQTransform(false)
                                .isCompress(true)
                                .theme(R.style.picture_default_style)
                                .forResult(new OnResultCallbackListener<LocalMedia>() {
                                    @Override
                                    public void onResult(List<LocalMedia> result) {

                                        if (DataUtil.idNotNull(result)) {

                                            // Only the first item is used, matching
                                            // maxSelectNum(1), and the compressed path replaces
                                            // the real path only when the library marks the item
                                            // as compressed.
                                            String choiseFilePath = result.get(0).getRealPath();
                                            if (result.get(0).isCompressed()) {
                                                choiseFilePath = result.get(0).getCompressPath();
                                            }
                                            File file = new File(choiseFilePath);

                                            fileManager.uploadFileByQiNiu(Uri.fromFile(file));


                                        }

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                    } else {
                        // Refused permissions only show a message, and no upload starts.
                        showMsg("权限授予失败");
                    }
                });

    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }
}
