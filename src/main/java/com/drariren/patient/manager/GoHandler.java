/*
 * Turns JSON commands from a web page into native actions. go parses the text, reads its TYPE
 * string and optional desJson object, and switches on TYPE. The cases open activities, show share,
 * speech and payment flows, post EventBus events or write preferences. Replies reach the page in
 * three ways: at once through the CallBackFunction, later from a location or speech callback, or
 * as a call to a page handler on the stored web view. The fragment given at construction supplies
 * the context, activity and child fragment manager for every UI action. Payment runs from
 * getOrderInfo, which fetches signed order fields from the server, through to wxApi.
 */
package com.drariren.patient.manager;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.effective.android.webview.X5JsWebView;
import com.effective.android.webview.interfaces.CallBackFunction;
import com.google.gson.Gson;
import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.dialog.ShareBottomDialog;
import com.drariren.patient.dialog.SpeechBottomDialog;
import com.drariren.patient.fragment.ClinicHomeFragment;
import com.drariren.patient.fragment.HospitalHomeFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.model.AmapBean;
import com.drariren.patient.model.ArticleShareBean;
import com.drariren.patient.model.WxPayInfo;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.ImHelper;
import com.drariren.patient.util.NotificationsUtils;
import com.lib.config.AppConfig;
import com.lib.config.BaseUrlConfig;
import com.lib.config.UrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.AppInfo;
import com.lib.utils.GsonUtils;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoHandler {
    /**
     * Used only by the voiceDialog case, to push recognised speech back to the page through
     * callHandler.
     */
    private X5JsWebView bridgeWebView;

    private WebExplorerFragment mWebFragment;
    /**
     * Replaced with a freshly created and registered instance on every wxApi call.
     */
    private IWXAPI api;


    public GoHandler(X5JsWebView webView, WebExplorerFragment web) {
        this.bridgeWebView = webView;
        this.mWebFragment = web;
    }

    /**
     * Expects text such as {"TYPE":"share","desJson":{...}}. Null or empty data returns without
     * ever calling function. Cases that read desJson expect the page to send that object, and most
     * of them turn absent keys into "".
     */
    public void go(String data, CallBackFunction function) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // Starting at "" keeps the switch away from a null String, which would throw. A message
        // without TYPE therefore falls to default and does nothing.
        String tipTitle = "";
        //类型
        JSONObject desJson = null;

        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject.containsKey("TYPE")) {
            tipTitle = jsonObject.getString("TYPE");
        }
        if (jsonObject.containsKey("desJson")) {
            desJson = jsonObject.getJSONObject("desJson");
        }

        switch (tipTitle) {
            // Both types return to MainActivity. FLAG_ACTIVITY_CLEAR_TOP removes any activities
            // that sit above an existing MainActivity in the task.
            case "loginHome"://退出登录
            case "goHome":
                Intent intent = new Intent(mWebFragment.getContext(), MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(intent);
                break;
            // type "1" shares to a WeChat chat and "2" to Moments. Any other value, including a
            // missing type, shows the bottom share dialog instead.
            case "share":
                String type = "";
                String url = "";
                String title = "";
                String img = "";
                String desc = "";
                if (desJson.containsKey("type")) {
                    type = desJson.getString("type");
                }
                if (desJson.containsKey("url")) {
                    url = desJson.getString("url");
                }
                if (desJson.containsKey("title")) {
                    title = desJson.getString("title");
                }
                if (desJson.containsKey("img")) {
                    img = desJson.getString("img");
                }
                if (desJson.containsKey("message")) {
                    desc = desJson.getString("message");
                }

                if (!url.startsWith("http")) {
                    url = BaseUrlConfig.WEB_URL + url;
                }

                if (type.equals("1")) {
                    //微信
                    UMImage image = null;
                    // With no img from the page, a bundled drawable is decoded as the thumbnail.
                    // Otherwise the img string is handed to UMImage as is.
                    if (TextUtils.isEmpty(img)) {
                        image = new UMImage(mWebFragment.getContext(), BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.ic_share_mini));
                    } else {
                        image = new UMImage(mWebFragment.getContext(), img);
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    web.setDescription(desc);
                    web.setThumb(image);
                    new ShareAction(mWebFragment.getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).share();
                } else if (type.equals("2")) {
                    UMImage image = null;
                    if (TextUtils.isEmpty(img)) {
                        // The Moments branch falls back to a different bundled drawable than the
                        // chat branch does.
                        image = new UMImage(mWebFragment.getContext(), BitmapFactory.decodeResource(mWebFragment.getResources(), R.drawable.jpush_notification_icon));
                    } else {
                        image = new UMImage(mWebFragment.getContext(), img);
                    }
                    //朋友圈
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    web.setDescription(desc);
                    web.setThumb(image);
                    new ShareAction(mWebFragment.getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).share();
                } else {
                    //弹出 底部分享
                    dialogShare(url, title, desc, img);
                }
                break;
            // Replies at once with fixed type and client values and the app's version name. Only
            // aboutUs, getLocation, amap_data and isOpenNotice ever call function; every other
            // case sends the page no reply.
            case "aboutUs":
                JSONObject aboutPhoneJson = new JSONObject();
                aboutPhoneJson.put("type", "2");
                aboutPhoneJson.put("client", "2");
                aboutPhoneJson.put("version", AppInfo.versionName);
                function.onCallBack(JSON.toJSONString(aboutPhoneJson));
                break;
            case "newWeb":
                // This reuses the url variable declared in the share case, because all cases share
                // one switch scope. Moving or renaming that declaration breaks this line and
                // saveToAlbum. Unlike share, the url is opened without the base prefix.
                url = desJson.getString("url");
                AppManager.getInstance().goWeb(mWebFragment.getContext(), url, "");
                break;
            case "wxPay":
                String orderNo = "";
                String couponId = "";
                // A missing orderNo or couponId is sent to the server as "".
                if (desJson.containsKey("orderNo")) {
                    orderNo = desJson.getString("orderNo");
                }
                if (desJson.containsKey("couponId")) {
                    couponId = desJson.getString("couponId");
                }
                getOrderInfo(orderNo, couponId);
                break;
            case "savePres":
                // qrcodeImg is captured by the permission callback below, so it must stay
                // effectively final.
                String qrcodeImg = desJson.getString("qrcodeImg");
                PermissionX.init(mWebFragment)
                        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                // The image is handed over only when every requested permission
                                // was granted and the string is non-empty. A partial grant shows
                                // the toast instead.
                                if (allGranted) {
                                    if (qrcodeImg != null && !TextUtils.isEmpty(qrcodeImg)) {
                                        OperaManager.getInstance().stringToBitmap(mWebFragment.getActivity(), qrcodeImg);
                                    }
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });
                break;
            case "saveToAlbum":
                String qrcodeImage = desJson.getString("qrcodeimage");
                url = desJson.getString("url");
                // The image is saved before the invite dialog appears. The dialog's url is
                // prefixed exactly as in share, and its title and content are fixed texts.
                OperaManager.getInstance().saveToAlbum(mWebFragment.getActivity(), qrcodeImage);
                if (!url.startsWith("http")) {
                    url = BaseUrlConfig.WEB_URL + url;
                }
                ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
                builder.setShareUrl(url);
                builder.setShareTitle("您的好友邀请您注册");
                builder.setShareContent("您的好友邀请您注册");
                ShareBottomDialog shareBottomDialog = builder.build();
                shareBottomDialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onWx() {

                    }

                    @Override
                    public void onCircle() {

                    }
                });
                shareBottomDialog.show(mWebFragment.getChildFragmentManager(), "share11");
                break;
            case "goMap":
                String address = "";
                String lat = "";
                String lng = "";
                if (desJson.containsKey("address")) {
                    address = desJson.getString("address");
                }
                if (desJson.containsKey("lat")) {
                    lat = desJson.getString("lat");
                }
                if (desJson.containsKey("lng")) {
                    lng = desJson.getString("lng");
                }
                // Missing address, lat or lng are passed on as "", not null.
                AppManager.getInstance().goMap(mWebFragment.getContext(), address, lat, lng);
                break;
            case "consultRoomDetail":
                String doctorId = "";
                String roomId = "";
                if (desJson.containsKey("doctorId")) {
                    doctorId = desJson.getString("doctorId");
                }
                if (desJson.containsKey("roomId")) {
                    roomId = desJson.getString("roomId");
                }
                Bundle bundle = new Bundle();
                bundle.putString("doctorId", doctorId);
                bundle.putString("roomId", roomId);
                // Opens ClinicHomeFragment inside HolderActivity, with doctorId and roomId under
                // the same bundle keys the page used.
                Intent clinicHomeIntent = HolderActivity.of(mWebFragment.getContext(), ClinicHomeFragment.class, bundle);
                mWebFragment.getContext().startActivity(clinicHomeIntent);
                break;
            case "hospitalDetail":
                String hospitalId = "";
                if (desJson.containsKey("hospitalId")) {
                    hospitalId = desJson.getString("hospitalId");
                }
                Bundle details = new Bundle();
                // The hospital id is stored under the key "id", not "hospitalId", which is what
                // HospitalHomeFragment is given to read.
                details.putString("id", hospitalId);
                Intent hospitalIntent = HolderActivity.of(mWebFragment.getContext(), HospitalHomeFragment.class, details);
                mWebFragment.getContext().startActivity(hospitalIntent);
                break;
            case "isCollectDoctor":
                boolean isColok = false;
                if (desJson.containsKey("isCollect")) {
                    isColok = desJson.getBoolean("isCollect");
                }
                break;
            case "selectAddress":
                String addressResult = "";
                String addressId = "";
                if (desJson.containsKey("address")) {
                    addressResult = desJson.getString("address");
                }
                if (desJson.containsKey("id")) {
                    addressId = desJson.getString("id");
                }
                // Absent fields are forwarded as "".
                OperaManager.getInstance().sendAddress(addressResult, addressId);
                break;
            case "upload":
                mWebFragment.openImage();
                break;
            case "visitThird":
                if (desJson.containsKey("targetGroupId")) {
                    String targetGroupId = desJson.getString("targetGroupId");
                    if (!TextUtils.isEmpty(targetGroupId)) {
                        // The group chat opens only for a non-empty targetGroupId.
                        ImHelper.getInstance().startGroupChat(mWebFragment.getContext(), targetGroupId, "");
                    }
                }
                // The host activity finishes in every case, so the page closes even when no chat
                // was opened.
                mWebFragment.getActivity().finish();
                break;
            case "newShareArticle":
                // Gson parses the whole message here, not just desJson, so ArticleShareBean must
                // mirror the outer structure.
                ArticleShareBean articleShareBean = new Gson().fromJson(data, ArticleShareBean.class);
                articleShareBean.getDesJson().getArticleId();
                ShareBottomDialog.Builder shareBottomDialog1 = new ShareBottomDialog.Builder();
                // The base URL is always prefixed, even for absolute URLs; the share case skips
                // the prefix for those.
                shareBottomDialog1.setShareUrl(BaseUrlConfig.WEB_URL + articleShareBean.getDesJson().getUrl());
                shareBottomDialog1.setShareTitle(articleShareBean.getDesJson().getTitle());
                shareBottomDialog1.setShareContent(articleShareBean.getDesJson().getMessage());
                shareBottomDialog1.setPic_url(articleShareBean.getDesJson().getImg());
                shareBottomDialog1.setfrom("newShareArticle");
                ShareBottomDialog mshareBottomDialog = shareBottomDialog1.build();
                mshareBottomDialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
                    @Override
                    public void onWx() {

                    }

                    @Override
                    public void onCircle() {

                    }
                });
                mshareBottomDialog.show(mWebFragment.getChildFragmentManager(), "share");

                break;
            case "drowBtn":
                // Null fields become "" before forwarding. tipTitle, always "drowBtn" here, goes
                // to the listener's type parameter, and content goes to its title parameter.
                String btn = desJson.getString("type");
                String content = desJson.getString("content");
                String colore = desJson.getString("color");
                if (null == colore) {
                    colore = "";
                }
                if (null == content) {
                    content = "";
                }
                if (null == btn) {
                    btn = "";
                }
                // Without a listener, drowBtn and hideBtn are ignored.
                if (mJsWebCallBackListener != null) {
                    mJsWebCallBackListener.controllTopTitle(tipTitle, btn, content, colore);
                }
                break;
            case "hideBtn":
                if (mJsWebCallBackListener != null) {
                    mJsWebCallBackListener.hideTopTitle();
                }
                break;
            case "getLocation":
                // Replies later with lat and lon, where lon is taken from getLng. The singleton
                // holds a single callback, so a later getLocation or amap_data replaces this one,
                // and this function then never replies.
                LocationManager.getInstance(mWebFragment.getContext()).setLocationInfoCallback(new LocationManager.LocationInfoCallback() {
                    @Override
                    public void onGetInfo(AmapBean amapBean) {

                        JSONObject dataJson = new JSONObject();
                        dataJson.put("lat", amapBean.getLat());
                        dataJson.put("lon", amapBean.getLng());
                        function.onCallBack(JSON.toJSONString(dataJson));
                    }
                });

                break;
            case "amap_data":
                LocationManager.getInstance(mWebFragment.getContext()).setLocationInfoCallback(new LocationManager.LocationInfoCallback() {
                    @Override
                    public void onGetInfo(AmapBean amapBean) {
                        // Sends the whole bean as JSON: adCode, cityCode, cityName, lat and lng,
                        // all as strings.
                        function.onCallBack(GsonUtils.toJsonString(amapBean));
                    }
                });

                break;
            case "voiceDialog":
                // name is echoed back with the recognised text, so the page can tell which field
                // the speech belongs to.
                String name = desJson.getString("name");
                SpeechBottomDialog speechdialog = new SpeechBottomDialog.Builder().build();
                speechdialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                    @Override
                    public void onSubmitted(String s) {
                        // Empty text or cancel sends nothing to the page. The page's reply to
                        // voiceRecord is ignored.
                        if (!TextUtils.isEmpty(s)) {
                            JSONObject object = new JSONObject();
                            object.put("name", name);
                            object.put("text", s);
                            bridgeWebView.callHandler("voiceRecord", JSON.toJSONString(object), new CallBackFunction() {
                                @Override
                                public void onCallBack(String data) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                speechdialog.show(mWebFragment.getChildFragmentManager(), "voice_dialog");
                break;
            case "login":
                AppManager.getInstance().goLogin(mWebFragment.getContext());
                break;
            case "webClose":
                webClose();
                break;
            case "goIM":
                String targetId = desJson.getString("targetId");
                String targetName = desJson.getString("targetName");
                RongIM.getInstance().startPrivateChat(mWebFragment.getContext(), targetId, targetName);

                break;
            case "refreshColumn":
                // Only sets a persisted flag under SP_REFRESH_COLUMN. No UI is touched here.
                SPManager.sPutBoolean("SP_REFRESH_COLUMN", true);
                break;
            case "GoTab":
                String currentType = desJson.getString("index");
                Intent goTab = new Intent(mWebFragment.getContext(), MainActivity.class);
                goTab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mWebFragment.startActivity(goTab);
                // The event is posted right after startActivity returns, so it reaches only the
                // subscribers registered at that moment. index travels as the event's string
                // payload.
                EventBus.getDefault().post(new RefreshDataEvent("GoTab", currentType));

                break;
            case "getDict":
                // The whole desJson is forwarded as JSON text.
                EventBus.getDefault().post(new RefreshDataEvent("getDict", desJson.toJSONString()));
                break;
            case "OpenNotice":
                NotificationsUtils.openPush(mWebFragment.getActivity());
                break;
            case "isOpenNotice":
                Log.e("isOpenNotice", "" + NotificationsUtils.isNotificationEnabled(mWebFragment.getContext()));
                // The boolean is turned into the text "true" or "false" for the page. It is
                // queried twice, once for the log and once for the reply.
                function.onCallBack(NotificationsUtils.isNotificationEnabled(mWebFragment.getContext()) + "");
                break;
            // Unknown types are ignored silently, with no reply.
            default:
                break;
        }
    }

    //关闭当亲H5
    private void webClose() {
        // Nothing closes here. Closing the page is left to whoever subscribes to the web_close
        // event.
        EventBus.getDefault().post(new RefreshDataEvent("web_close"));
    }


    /**
     * Fallback share dialog for share types other than "1" and "2". Any of the four fields may be
     * "", since go defaults missing keys to "".
     */
    private void dialogShare(String url, String title, String desc, String img) {
        ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
        builder.setShareUrl(url);
        builder.setShareTitle(title);
        builder.setShareContent(desc);
        builder.setPic_url(img);
        ShareBottomDialog shareBottomDialog = builder.build();
        shareBottomDialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
            @Override
            public void onWx() {

            }

            @Override
            public void onCircle() {

            }
        });
        shareBottomDialog.show(mWebFragment.getChildFragmentManager(), "share");

    }


    /**
     * Posts a JSON body to WX_PAY with orderNo, couponId, source 1 and type 0. On success the five
     * signed fields go unchanged to wxApi. On error only a toast with the error message appears,
     * and the page gets no reply.
     */
    public void getOrderInfo(String orderNo, String couponId) {
        HttpParam param = new HttpParam(UrlConfig.WX_PAY).param("orderNo", orderNo).param("source", 1)
                .param("type", 0).param("couponId", couponId).json(true).post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<WxPayInfo>() {
                    @Override
                    public void onSuccess(WxPayInfo wxPayInfo, Map<String, String> headers) {
                        super.onSuccess(wxPayInfo, headers);
                        String partnerid = wxPayInfo.getPartnerid();
                        String prepayid = wxPayInfo.getPrepayid();
                        String noncestr = wxPayInfo.getNoncestr();
                        String timestamp = wxPayInfo.getTimestamp();
                        String sign = wxPayInfo.getSign();
                        wxApi(partnerid, prepayid, noncestr, timestamp, sign);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * Builds the payment request from the server's values. partnerId, prepayId, nonceStr,
     * timeStamp and sign must match the server's signature, and packageValue is the fixed
     * "Sign=WXPay" the WeChat SDK expects for app payments. sendReq hands the request to WeChat;
     * its result does not come back through this class.
     */
    public void wxApi(String partnerid, String prepayid, String noncestr, String timestamp, String sign) {
        api = WXAPIFactory.createWXAPI(mWebFragment.getContext(), AppConfig.APP_ID, false);
        api.registerApp(AppConfig.APP_ID);
        PayReq request = new PayReq();
        request.appId = AppConfig.APP_ID;
        request.partnerId = partnerid;
        request.prepayId = prepayid;
        request.packageValue = "Sign=WXPay";
        request.nonceStr = noncestr;
        request.timeStamp = timestamp;
        request.sign = sign;
        api.sendReq(request);
    }

    /**
     * Null means drowBtn and hideBtn have no effect. It can be set directly or through the setter.
     */
    public JsWebCallBack mJsWebCallBackListener;

    public JsWebCallBack getmJsWebCallBackListener() {
        return mJsWebCallBackListener;
    }

    public void setmJsWebCallBackListener(JsWebCallBack mJsWebCallBackListener) {
        this.mJsWebCallBackListener = mJsWebCallBackListener;
    }

    /**
     * Lets the host change the top bar. controllTopTitle gets the TYPE, then the button type, the
     * content as title, and the colour, none of them null.
     */
    public interface JsWebCallBack {
        void controllTopTitle(String type, String btn, String title, String color);

        void hideTopTitle();

    }


}
