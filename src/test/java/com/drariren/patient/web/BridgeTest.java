/*
 * Exercises the actions a page requests through the JS bridge of a WebActivity, each test opening
 * the page the way the app does and feeding "go" messages to its X5JsWebView. The activity, web
 * and answers fields carry state across a test. open replaces the first two, and go appends each
 * reply the bridge sends back to answers, so answer indexes follow the order of calls. Outcomes
 * are read from started intents, ShareAction's last share, toasts, the test server's request
 * bodies and the last JavaScript evaluated on the underlying WebView's shadow. Location is played
 * through a shadow of AMap's client, uploads through the picture selector's static listener, and
 * file inputs through the chrome client's onShowFileChooser.
 */
package com.drariren.patient.web;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.drariren.patient.AppTestBase;
import com.drariren.patient.MainActivity;
import com.drariren.patient.MyApplication;
import com.drariren.patient.R;
import com.drariren.patient.activity.ConversationActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.LoginActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.dialog.ShareBottomDialog;
import com.drariren.patient.dialog.SpeechBottomDialog;
import com.drariren.patient.fragment.ClinicHomeFragment;
import com.drariren.patient.fragment.HospitalHomeFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.im.message.SelectAddressMessage;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.FileManager;
import com.drariren.patient.manager.LocationManager;
import com.drariren.patient.wxapi.WXPayEntryActivity;
import com.effective.android.webview.X5JsWebView;
import com.iflytek.cloud.SpeechRecognizer;
import com.lib.config.BaseUrlConfig;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.utils.SPManager;
import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.smtt.sdk.WebChromeClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages a page sends through the JS bridge ("go" handler) of a WebActivity page. */
public class BridgeTest extends AppTestBase {

    /**
     * Replaced by each open call; next() and the lookups read whichever page was opened last.
     */
    private WebActivity activity;
    private X5JsWebView web;
    /**
     * Replies from the bridge, in the order they were given.
     */
    private final List<String> answers = new ArrayList<>();

    /** Opens a page as the app does (AppManager.goWeb) and lets it finish loading, so the bridge is in place. */
    private void open(String url) {
        // goWeb is given the application context, so the started intent is read from the
        // application's shadow, not from an activity.
        AppManager.getInstance().goWeb(MyApplication.getApplication(), url, "");
        Intent intent = shadowOf(MyApplication.getApplication()).getNextStartedActivity();
        activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.webview_container);
        // The shadow WebView loads nothing, so the page-finished callbacks are played by hand
        // before the last URL is loaded again.
        page().performSuccessfulPageLoadClientCallbacks();
        web.loadUrl(page().getLastLoadedUrl());
        idle();
    }

    /**
     * The X5 view wraps an Android WebView; its shadow records loaded URLs and evaluated scripts.
     */
    private ShadowWebView page() {
        return shadowOf((WebView) web.getView());
    }

    private void go(String type, String desJson) {
        // A null desJson leaves the field out, so go("goHome", null) sends {"TYPE":"goHome"}.
        web.handleJsMessage("go", "{\"TYPE\":\"" + type + "\"" + (desJson == null ? "" : ",\"desJson\":" + desJson) + "}",
                answers::add);
        idle();
    }

    private Intent next() {
        // Pops the next intent the current activity started, or null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The bridge's navigation actions open the screens they name. */
    @Test
    public void navigation() {
        login("13800000002");
        open("/home");
        go("newWeb", "{\"url\":\"/article?id=3\"}");
        Intent intent = next();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // A relative url is passed on as given in EXTRA_URL, with no base prefixed.
        assertEquals("/article?id=3", intent.getStringExtra(WebExplorerFragment.EXTRA_URL));

        go("consultRoomDetail", "{\"doctorId\":\"2001\",\"roomId\":\"3001\"}");
        intent = next();
        assertEquals(HolderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(ClinicHomeFragment.class.getName(), fragmentOf(intent));
        // Arguments for a QMUI fragment travel in the qmui_intent_fragment_arg bundle.
        assertEquals("3001", intent.getBundleExtra("qmui_intent_fragment_arg").getString("roomId"));
        go("hospitalDetail", "{\"hospitalId\":\"401\"}");
        intent = next();
        assertEquals(HospitalHomeFragment.class.getName(), fragmentOf(intent));
        assertEquals("401", intent.getBundleExtra("qmui_intent_fragment_arg").getString("id"));

        go("goMap", "{\"address\":\"人民路1号\",\"lat\":\"30.5\",\"lng\":\"114.3\"}");
        // goMap builds a geo Uri as lat,lng?q=address from the three fields.
        assertEquals("geo:30.5,114.3?q=人民路1号", next().getData().toString());
        go("goIM", "{\"targetId\":\"2001\",\"targetName\":\"王医生\"}");
        // Chat intents carry no component, so the package manager's resolution names the screen.
        assertEquals("ConversationActivity", resolved(next()));
        go("GoTab", "{\"index\":\"2\"}");
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        go("goHome", null);
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        go("login", null);
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        go("OpenNotice", null);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next().getAction());

        // An empty group id starts nothing and only finishes the page.
        go("visitThird", "{\"targetGroupId\":\"\"}");        // no group: the page only closes
        assertNull(next());
        assertTrue(activity.isFinishing());
        // The old page is finishing, so a new one is opened for the group case.
        open("/group");
        go("visitThird", "{\"targetGroupId\":\"g-77\"}");
        assertEquals("ConversationGroupActivity", resolved(next()));
        assertTrue(activity.isFinishing());
    }

    /** Actions answered to the page, and the page's own title-bar button. */
    @Test
    public void answersAndTitleButton() {
        open("/me");
        go("aboutUs", null);
        go("isOpenNotice", null);
        // aboutUs answers first and isOpenNotice second, matching the order of the two calls.
        assertTrue(answers.get(0), answers.get(0).contains("\"client\":\"2\""));
        assertEquals("true", answers.get(1));

        // drowBtn puts a text button with the given colour in the title bar; hideBtn hides it
        // again.
        go("drowBtn", "{\"type\":\"text\",\"content\":\"保存\",\"color\":\"#FF0000\"}");
        View text = activity.findViewById(R.id.tv_jsTitleText);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertTrue(texts(activity).contains("保存"));
        text.performClick();
        // Clicking the title button calls back into the page through a tabbarBtnClick script.
        assertTrue(page().getLastEvaluatedJavascript().contains("tabbarBtnClick"));
        go("hideBtn", null);
        assertEquals(View.GONE, text.getVisibility());
    }

    /**
     * A picture as a data URI, handed to the save and share actions.
     */
    private static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    private ShareBottomDialog sheet(String tag) {
        // Sheets live in the child fragment manager of the WebExplorerFragment, which is tagged
        // with its class name.
        WebExplorerFragment fragment = (WebExplorerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WebExplorerFragment.class.getName());
        return (ShareBottomDialog) fragment.getChildFragmentManager().findFragmentByTag(tag);
    }

    private static UMWeb shared(SHARE_MEDIA platform) {
        // Checks the platform before returning the shared media, so every caller verifies both.
        assertEquals(platform, ShareAction.getLastShare().getPlatform());
        return (UMWeb) ShareAction.getLastShare().getMedia();
    }

    /** Share to WeChat / Moments / the share sheet, article share with its score, save pictures. */
    @Test
    public void shareAndSave() {
        login("13800000002");
        open("/invite");
        // type 1 shares to WeChat directly with no sheet, and the relative url gets
        // BaseUrlConfig.WEB_URL in front.
        go("share", "{\"type\":\"1\",\"url\":\"/invite?u=1\",\"title\":\"邀请\",\"message\":\"来看医生\"}");
        assertEquals(BaseUrlConfig.WEB_URL + "/invite?u=1", shared(SHARE_MEDIA.WEIXIN).getUrl());
        // type 2 goes to Moments; an absolute url is kept as given.
        go("share", "{\"type\":\"2\",\"url\":\"" + server.url() + "/h5/a\",\"title\":\"邀请\"}");
        assertEquals(server.url() + "/h5/a", shared(SHARE_MEDIA.WEIXIN_CIRCLE).getUrl());
        // With no type, the share opens the sheet tagged "share", and the platform comes from the
        // tapped button.
        go("share", "{\"url\":\"/b\",\"title\":\"科普\",\"message\":\"多喝水\"}");
        sheet("share").getView().findViewById(R.id.wx_friend).performClick();
        assertEquals("科普", shared(SHARE_MEDIA.WEIXIN).getTitle());

        go("newShareArticle", "{\"url\":\"/article?id=9\",\"title\":\"睡眠\",\"message\":\"早睡\",\"img\":\"\",\"articleId\":\"9\"}");
        sheet("share").getView().findViewById(R.id.wx_circle).performClick();
        assertEquals(BaseUrlConfig.WEB_URL + "/article?id=9", shared(SHARE_MEDIA.WEIXIN_CIRCLE).getUrl());
        // An article share also posts a score-completion request, which arrives asynchronously.
        waitUntil(() -> server.lastBody("/api/core/score/completeScore") != null);

        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // An empty picture saves nothing; the toast awaited next can only come from the second
        // call.
        go("savePres", "{\"qrcodeImg\":\"\"}");                    // no picture: nothing is saved
        go("savePres", "{\"qrcodeImg\":\"" + PNG + "\"}");
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Clears earlier toasts so the next wait needs a new 保存成功.
        ShadowToast.reset();
        // saveToAlbum saves the picture and also opens the "share11" sheet, which shares the
        // message's url.
        go("saveToAlbum", "{\"qrcodeimage\":\"" + PNG + "\",\"url\":\"/register?inviter=1002\"}");
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        sheet("share11").getView().findViewById(R.id.wx_friend).performClick();
        assertEquals(BaseUrlConfig.WEB_URL + "/register?inviter=1002", shared(SHARE_MEDIA.WEIXIN).getUrl());
    }

    /** The wxPay action asks the backend for the order's prepay data and hands a PayReq to the WeChat SDK; the pay result tells the page. */
    @Test
    public void wxPay() {
        login("13800000002");
        open("/order");
        // The backend rejects an empty order number, and its message arrives as a toast.
        go("wxPay", "{\"orderNo\":\"\"}");                         // no order number: the backend refuses
        waitUntil(() -> "订单号不能为空".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat is absent here; a package under its name that names a pay entry lets the SDK's sendReq go out.
        ApplicationInfo wechat = new ApplicationInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.metaData = new Bundle();
        wechat.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = wechat;
        shadowOf(MyApplication.getApplication().getPackageManager()).installPackage(info);

        go("wxPay", "{\"orderNo\":\"NO-1\",\"couponId\":\"7\"}");
        // The intent goes out only after the backend returns prepay data, so the test polls for
        // it.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent toWechat = next();
        assertEquals("com.tencent.mm", toWechat.getComponent().getPackageName());
        PayReq req = new PayReq();
        // PayReq.fromBundle reads the request back out of the extras the SDK sent to WeChat.
        req.fromBundle(toWechat.getExtras());
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(server.lastBody(UrlConfig.WX_PAY).contains("NO-1"));
        // The prepay id in the request is the one the backend answered, which starts with "wx".
        assertTrue(req.prepayId.startsWith("wx"));

        // Plays WeChat's reply through the app's pay entry activity, a cancel first and then a
        // success.
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        result.onResp(resp);
        idle();
        // String.valueOf covers a page that has evaluated no script yet, where the value is null.
        assertFalse(String.valueOf(page().getLastEvaluatedJavascript()).contains("goPaySuccess"));
        resp.errCode = BaseResp.ErrCode.ERR_OK;                  // the test's own call: paid
        result.onResp(resp);
        idle();
        assertTrue(page().getLastEvaluatedJavascript().contains("goPaySuccess"));
    }

    /** Upload, twice: the picture picker opens, the chosen picture goes to Qiniu (the stand-in's), the page gets its URL. */
    @Test
    public void upload() throws Exception {
        login("13800000002");
        open("/record");
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Two pictures that differ only in the last byte, so each upload's stored content is
        // distinct.
        for (byte[] bytes : new byte[][]{{(byte) 0x89, 'P', 'N', 'G', 1}, {(byte) 0x89, 'P', 'N', 'G', 2}}) {
            String before = String.valueOf(page().getLastEvaluatedJavascript());
            // Without this pause the second upload would be dropped by the picker's 800 ms guard.
            Thread.sleep(800);                    // PictureSelector opens at most once in 800 ms of the wall clock
            go("upload", null);
            assertEquals(PictureSelectorActivity.class.getName(), next().getComponent().getClassName());
            pick(bytes);
            waitUntil(() -> !before.equals(String.valueOf(page().getLastEvaluatedJavascript())));
            String js = page().getLastEvaluatedJavascript();
            // The evaluated script wraps a JSON message; the text from the first '{' to the last
            // '}' is parsed.
            JSONObject message = new JSONObject(js.substring(js.indexOf('{'), js.lastIndexOf('}') + 1));
            assertEquals("pic", message.getString("handlerName"));
            String url = message.getString("data");
            // Uploaded names start with patient_ under the server's /files/ path.
            assertTrue(url, url.startsWith(server.url() + "/files/patient_"));
            try (InputStream in = new URL(url).openStream()) {
                assertArrayEquals(bytes, in.readAllBytes());
            }
        }
    }

    /** The user picks, in the picture picker the page opened, a picture holding these bytes. */
    private static void pick(byte[] bytes) throws IOException {
        // Plays the picker: a temporary file with the bytes is handed to the static listener that
        // PictureSelectionConfig holds.
        File picture = File.createTempFile("report", ".png");
        Files.write(picture.toPath(), bytes);
        LocalMedia chosen = new LocalMedia();
        chosen.setRealPath(picture.getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(chosen));
    }

    /** An upload that ends after the page's view is gone leaves the page alone. */
    @Test
    public void uploadEndingAfterThePageClosed() throws Exception {
        login("13800000002");
        open("/record");
        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Thread.sleep(800);
        go("upload", null);
        pick(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // Removes the page's fragment while the upload is still running.
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag(WebExplorerFragment.class.getName());
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        // The fragment's private FileManager is read by reflection, since its result LiveData is
        // the only signal that the upload ended.
        Field manager = WebExplorerFragment.class.getDeclaredField("fileManager");
        manager.setAccessible(true);
        LiveData<String> result = ((FileManager) manager.get(page)).getResult();
        // Passing needs only that the result arrives without an exception from the removed page.
        waitUntil(() -> result.getValue() != null);
    }

    /** A file input on the page: denied permissions answer it with nothing, and a photo taken after a video is the photo. */
    @Test
    public void fileInput() {
        open("/record");
        // Registers Media under MediaStore.AUTHORITY, so camera output Uris are rows of the table
        // asked for.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        WebExplorerFragment page = (WebExplorerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WebExplorerFragment.class.getName());
        List<Uri[]> chosen = new ArrayList<>();
        web.getWebChromeClient().onShowFileChooser(web, chosen::add, accepting("image/*"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Denies every requested permission, keeping the request code the app chose.
        int[] denied = new int[asked.requestedPermissions.length];
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        idle();
        // The chooser is answered once with null, so the page's file input is released with
        // nothing.
        assertEquals(Collections.singletonList(null), chosen);

        shadowOf(MyApplication.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String type : new String[]{"video/*", "image/*"}) {
            web.getWebChromeClient().onShowFileChooser(web, chosen::add, accepting(type));
            idle();
            // Request code 1234 with null data stands for a camera result, so the output Uri the
            // app made itself is what comes back.
            page.onActivityResult(1234, Activity.RESULT_OK, null);      // the camera took one: no data comes back
        }
        // Index 0 is the denied answer; 1 and 2 are the video and the photo, and each must come
        // from its own media table.
        assertTrue(chosen.get(1)[0].toString(), chosen.get(1)[0].toString().contains("/video/"));
        assertTrue(chosen.get(2)[0].toString(), chosen.get(2)[0].toString().contains("/images/"));
    }

    /**
     * Only the mode and the accepted type matter to the chooser here; the other methods return
     * null or false.
     */
    private static WebChromeClient.FileChooserParams accepting(String type) {
        return new WebChromeClient.FileChooserParams() {
            public int getMode() {
                return MODE_OPEN;
            }

            public String[] getAcceptTypes() {
                return new String[]{type};
            }

            public boolean isCaptureEnabled() {
                return false;
            }

            public CharSequence getTitle() {
                return null;
            }

            public String getFilenameHint() {
                return null;
            }

            public Intent createIntent() {
                return null;
            }
        };
    }

    /** MediaStore without its store: an inserted row is row 1 of the table asked for. */
    public static class Media extends QueryOnlyProvider {
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The returned Uri is row 1 of the table Uri passed in, whether images or video.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // No row is found for any query.
            return null;
        }
    }

    /** The page asks for the location (twice) and for voice input. */
    @Test
    @Config(shadows = ShadowAMapLocationClient.class, instrumentedPackages = "com.amap.api.location")
    public void locationAndVoice() {
        open("/clinic");
        go("getLocation", null);
        fix(30.59, 114.30);
        // 114.30 is given as a double, so the answer carries it as 114.3.
        assertTrue(answers.get(0), answers.get(0).contains("\"lat\":\"30.59\"") && answers.get(0).contains("\"lon\":\"114.3\""));
        // amap_data is a second location request, and it starts the client again after the first
        // fix stopped it.
        go("amap_data", null);
        fix(30.6, 114.31);
        assertTrue(answers.get(1), answers.get(1).contains("\"lat\":\"30.6\""));

        go("voiceDialog", "{\"name\":\"symptom\"}");
        SpeechBottomDialog dialog = (SpeechBottomDialog) ((WebExplorerFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WebExplorerFragment.class.getName())).getChildFragmentManager().findFragmentByTag("voice_dialog");
        View mic = dialog.getView().findViewById(R.id.iv);
        // Sets the text the recognizer reports for the coming press.
        SpeechRecognizer.setSpokenText("头痛三天");
        // Press and release on the mic; the release ends recognition before OK sends the text.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        idle();
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        dialog.getView().findViewById(R.id.btn_ok).performClick();
        idle();
        String js = page().getLastEvaluatedJavascript();
        // The script sent back names the voiceRecord handler, the spoken text and the field name
        // the page asked for.
        assertTrue(js, js.contains("voiceRecord") && js.contains("头痛三天") && js.contains("symptom"));
    }

    /** Plays AMap: a fix reaches the app only while its location client runs; the client stops after it. */
    private static void fix(double lat, double lng) {
        // The fix goes straight to LocationManager's listener, as AMap would deliver it.
        LocationManager manager = LocationManager.getInstance(MyApplication.getApplication());
        // A fix only counts while the client runs, so a request must have started it.
        assertTrue("location client stopped", ShadowAMapLocationClient.started);
        AMapLocation location = new AMapLocation("");
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setErrorCode(0);
        manager.onLocationChanged(location);
        // The manager stops the client after one fix, so each request yields a single answer.
        assertFalse(ShadowAMapLocationClient.started);
        idle();
    }

    /** AMap's location client without its engine: it only knows whether it runs. */
    @Implements(AMapLocationClient.class)
    public static class ShadowAMapLocationClient {
        /**
         * Static, so the flag is shared by every client instance; each construction resets it to
         * false.
         */
        static boolean started;

        @Implementation
        protected void __constructor__(Context context) {
            started = false;
        }

        @Implementation
        protected void setLocationOption(AMapLocationClientOption option) {
        }

        @Implementation
        protected void setLocationListener(AMapLocationListener listener) {
        }

        @Implementation
        protected void startLocation() {
            started = true;
        }

        @Implementation
        protected void stopLocation() {
            started = false;
        }
    }

    /** The address chosen on the page goes into the chat the user came from. */
    @Test
    public void selectAddress() {
        // This account's Rong id is the sender the address message must carry.
        String me = login("13800000001").getRcId();               // in a running consult with doctor 2001
        RongIM.getInstance().startPrivateChat(MyApplication.getApplication(), "2001", "王医生");
        Intent chat = shadowOf(MyApplication.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(ConversationActivity.class, chat).setup();
        // Sets the preference that marks the address page as opened from a private chat.
        SPManager.sPutString("S_ADDRESS_FROM_CONVERSATION", "private");   // as the doctor's "选择地址" card leaves it
        open(WebUrlConfig.SELECT_ADDRESS);
        go("selectAddress", "{\"address\":\"人民路1号\",\"id\":\"88\"}");
        List<Message> sent = new ArrayList<>();
        // Asks Rong for the latest private message with 2001; the callback may come later, hence
        // the wait.
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "2001", 1,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        sent.addAll(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        waitUntil(() -> !sent.isEmpty());
        SelectAddressMessage address = (SelectAddressMessage) sent.get(0).getContent();
        assertEquals("人民路1号", address.getAddress());
        assertEquals("88", address.getAddressId());
        // The message must be sent as the logged-in user, not the doctor.
        assertEquals(me, sent.get(0).getSenderUserId());
    }

    private static String fragmentOf(Intent intent) {
        // QMUI puts the target fragment's class name in the qmui_intent_dst_fragment_name extra.
        return intent.getStringExtra("qmui_intent_dst_fragment_name");
    }

    private static String resolved(Intent intent) {
        // Keeps only the simple class name of the activity the intent resolves to.
        String name = MyApplication.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        return name.substring(name.lastIndexOf('.') + 1);
    }
}
