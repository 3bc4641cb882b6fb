/*
 * Shows the chat screen for one conversation whose target id, title and conversation type come
 * from the launch Intent's URI. On start it asks the server for the other party's profile and for
 * the conversation state (imInfo), and reconnects the IM client if it is logged in but not
 * connected. The imInfo response decides between a user-to-user chat (type "3") and a doctor
 * consultation (type "1" open, "2" closed); it fills the doctor fields, writes the state to
 * SPManager, re-registers the PatientExtensionModule and replaces the chat fragment. Notification
 * extras, the assistant-end callback, the countdown timer and EventBus events all share the fields
 * type and consultId, and any of them can close the consultation through finishConsultView.
 * Listeners handed to OperaManager in initListener are kept in fields so onDestroy can pass the
 * same instances back for removal.
 */
package com.drariren.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drariren.patient.MyApplication;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.common.ResultCallback;
import com.drariren.patient.dialog.EvaluateDoctorDialog;
import com.drariren.patient.dialog.ShareBottomDialog;
import com.drariren.patient.dialog.TransferAgreeDialog;
import com.drariren.patient.fragment.im.ConversationFragmentEx;
import com.drariren.patient.im.extension.PatientExtensionModule;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.model.DoctorPopBean;
import com.drariren.patient.model.ImInfoBean;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.JsonUtils;
import com.drariren.patient.view.AnnouceView;
import com.drariren.patient.view.DoctorPopWindow;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the DoctorPopWindow listener so that imType can pass this activity as the click
 * target of the doctor popup it builds.
 */
public class ConversationActivity extends BaseActivity implements DoctorPopWindow.OnPopWindowItemClickListener {
    /**
     * Key in the notification extra JSON that names the popup kind; the listener acts only on the
     * values "UserEvaluateServerPop" and "refresh".
     */
    private static final String PUSHPOP_TYPE = "popType";
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.iv_title_arrow)
    ImageView ivTitleArrow;
    @BindView(R.id.btn_share)
    RelativeLayout mBtnShare;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.view_annouce)
    AnnouceView annouceView;
    @BindView(R.id.btn_left)
    RelativeLayout btnLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rong_content)
    FrameLayout rongContent;
    /**
     * Countdown for the open consultation. imType creates it only while it is null, so repeated
     * state refreshes do not restart it; onFinish and onDestroy set it back to null.
     */
    private CountDownTimer timer;
    private ConversationFragmentEx fragment;
    private String roomId;
    private String patientId;
    private String doctorId;
    /**
     * Starts empty and is set to "1", "2" or "3" by imType or to "2" by finishConsultView;
     * comparisons with "2" are simply false until the first response arrives.
     */
    private String info = "";
    private String type = "";
    private String title;
    /**
     * Set when an evaluation popup arrives while the screen is not visible; onResume then shows
     * the dialog once and clears the flag.
     */
    private boolean need_evalute;
    private String evalute_consultId;
    private Conversation.ConversationType conversationType; //会话类型
    private String targetId;  //会话targetId
    private UserInfo userInfo;
    /**
     * Button ids taken from the imInfo bottom buttons and handed to PatientExtensionModule; the
     * doctor branch clears the list before refilling it, so repeated refreshes do not add the same
     * ids twice.
     */
    private List<Integer> buttonLi = new ArrayList<>();
    private String doctorName, hospitalName, technicalTitles, doctorDept, doctorAvatar, doctorInviteCode;
    /**
     * Milliseconds handed to the CountDownTimer. 0 means not yet read, so only the first
     * open-consultation response sets it; both 0 and -1 keep the countdown banner hidden.
     */
    private long expireTime = 0;
    /**
     * Remaining consultation count from imInfo; a value of 0 or less with type "2" makes imType
     * post OnBuyService.
     */
    private int count;
    //会话标志
    private String consultId;
    //医生信息弹框
    private DoctorPopBean mPopBean = new DoctorPopBean();
    private DoctorPopWindow mPopWindow;
    /**
     * True for assistant conversations; it blocks the doctor popup in the title click handler and
     * hides the banner and share button.
     */
    private boolean isAssistant = false;
    private boolean isUserToUser = false;//会话是否是用户之间的对话
    /**
     * Set from the consult info; when true, imType hides the fragment's extension once the
     * fragment has its view.
     */
    private boolean isWait = false;
    private TransferAgreeDialog mDialog;
    // The listeners this screen gives OperaManager; onDestroy takes them back.
    private OperaManager.OnNotificationExtraListener mNotificationExtraListener;
    private OperaManager.OnAssistantEndListener mAssistantEndListener;
    private OperaManager.OnRefreshImTypeListener mRefreshImTypeListener;

    @Override
    public void initView() {
        Intent intent = getIntent();
        // Without a data URI there is no target id or conversation type to read, so the screen
        // finishes.
        if (intent == null || intent.getData() == null) {
            finish();
        } else {
            // The URI carries the query parameters targetId and title; the conversation type is
            // the last path segment.
            targetId = intent.getData().getQueryParameter("targetId");
            // Upper-cases with Locale.US so that a segment such as "private" maps to PRIVATE on
            // any device locale; valueOf throws IllegalArgumentException for a name that is not an
            // enum constant.
            conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
            title = intent.getData().getQueryParameter("title");

            // Stores the current target id and a flag in SPManager for other code that reads these
            // keys.
            SPManager.sPutString("SP_IM_ID", targetId);
            SPManager.sPutBoolean("SP_CONSULTID_PATIENT", true);

            tvTitle.setText(title);
        }
    }

    @Override
    public void initData() {
        // Three independent requests; their results arrive later in callbacks, so the fields they
        // fill stay unset until then.
        initUpdateInfo();
        imType();
        initConnectIM();
    }

    @Override
    public void initListener() {
        // The back button hides the soft keyboard before finishing, so it is not left open over
        // the previous screen.
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hintKbTwo();
                if (fragment != null) {
                    fragment = null;
                }
                finish();
            }
        });

        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup exists only after an imType doctor response has built it; showing it
                // turns the arrow to the up icon, and the popup's dismiss listener turns it back.
                if (!isAssistant && mPopWindow != null) {
                    mPopWindow.showPopupWindow(layoutHead);
                    ivTitleArrow.setBackgroundResource(R.drawable.ic_title_top);
                }
            }
        });

        // The extra is JSON. consultId comes from the extra when present, otherwise from the
        // current consultId unless that is "-1", and otherwise stays an empty string.
        OperaManager.getInstance().setOnNotificationExtraListener(mNotificationExtraListener = new OperaManager.OnNotificationExtraListener() {
            @Override
            public void onNotificationExtra(String extra) {
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject object = JSON.parseObject(extra);
                    Boolean isPrescribe = false;
                    String consultid = "", popType = "";
                    if (object.containsKey("consultId")) {
                        consultid = object.getString("consultId");
                        Logger.e("Conversation监听OnNotificationExtra cid " + consultid);
                    } else {
                        if (consultId != null && !consultId.equals("-1")) {
                            consultid = consultId;
                        }
                    }
                    if (object.containsKey(PUSHPOP_TYPE)) {
                        popType = object.getString(PUSHPOP_TYPE);
                        Logger.e("Conversation监听OnNotificationExtra popType " + popType);
                    }
                    if (object.containsKey("isPrescribe")) {
                        isPrescribe = object.getBoolean("isPrescribe");
                        if (isPrescribe) {
                            // The title change is posted to the main looper, since this callback
                            // is not assumed to run on the UI thread.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    tvTitle.setText(doctorName + "医生正在开处方");
                                }
                            });
                        }
                        Logger.e("Conversation监听OnNotificationExtra isPrescribe " + isPrescribe);
                    }
                    // An evaluation popup is shown right away only if the app is in the foreground
                    // and the Rong activity is created; otherwise its consult id is saved for
                    // onResume. In both cases the consultation is closed on the UI thread.
                    if (popType.equals("UserEvaluateServerPop")) {
                        if (MyApplication.getApplication().isAppInForeground() && MyApplication.getApplication().isRongActivityIsCreated()) {
                            evaluateDialog(consultid);
                        } else {
                            // 页面不可见时，待回到页面后再弹出评价
                            need_evalute = true;
                            evalute_consultId = consultid;
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishConsultView();
                            }
                        });
                    }
                    // "refresh" asks the server for the conversation state again, which rebuilds
                    // the fragment and the popup.
                    if (popType.equals("refresh")) {
                        imType();
                    }
                }
            }
        });
        // When an assistant session ends, the extension panel is shown again and the consultation
        // switches to the closed state, both on the UI thread.
        OperaManager.getInstance().setOnAssistantEndListener(mAssistantEndListener = new OperaManager.OnAssistantEndListener() {
            @Override
            public void onAssistantEnd(boolean isAssistant) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (fragment != null) {
                            fragment.hideExtension(false);
                        }
                        finishConsultView();
                    }
                });
            }
        });
        OperaManager.getInstance().setOnRefreshImTypeListener(mRefreshImTypeListener = new OperaManager.OnRefreshImTypeListener() {
            @Override
            public void onRefreshImType() {
                Logger.e("setOnRefreshImTypeListener " + type);
                // A refresh arriving after the activity is destroyed is ignored, so imType never
                // touches views that are gone.
                if (!isDestroyed()) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imType();
                        }
                    });
                }
            }
        });
    }

    private void initConnectIM() {
        // Reconnects only when the user is logged in and the client reports any status other than
        // CONNECTED; the result is only logged.
        if (UserUtil.getInstance().isLogin() &&
                RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            //没有连接
            IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.e("aaa ConversationActivity onSuccess line:134  融云链接成功");
                }

                @Override
                public void onFail(int errorCode) {
                    Logger.e("aaa ConversationActivity onFail line:139  融云重连失败");
                }
            });
        }
    }

    /**
     * Used for user-to-user chats, which have no doctor to share or show in the popup.
     */
    private void hideMainFunction() {
        mBtnShare.setVisibility(View.GONE);
        ivTitleArrow.setVisibility(View.GONE);
        tvTitle.setClickable(false);
    }

    //会话判断
    private void imType() {
        // Posts targetRcId as JSON to the imInfo endpoint. It runs from initData and again on each
        // refresh, and every successful doctor response replaces the fragment, the popup and the
        // extension module.
        HttpParam param = new HttpParam(UrlConfig.IMINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with("imInfo")
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImInfoBean>() {
                    @Override
                    public void onSuccess(ImInfoBean imInfoBean, Map<String, String> headers) {
                        super.onSuccess(imInfoBean, headers);
                        // A null body leaves every field and preference as it was.
                        if (imInfoBean == null) {
                            return;
                        }

                        //是否为用户之间的对话
                        isUserToUser = imInfoBean.isUserToUser();
                        // User-to-user chats store type "3" and a count of 0, and keep the title
                        // from the launch URI.
                        if (isUserToUser) {
                            type = "3";//用户之间类型设定为3
                            consultId = imInfoBean.getConsultInfo().getConsultId();
                            patientId = imInfoBean.getPatientInfo().getTargetId();
                            SPManager.sPutString("SP_CONSULTID_TYPE", type);
                            SPManager.sPutInt("SP_CONSULTID_COUNT", 0);
                            SPManager.sPutString("SP_CONSULTID", consultId);
                            SPManager.sPutString("SP_PATIENT_ID", patientId);

                            hideMainFunction();//隐藏主要功能（分享，医生花名册）
                            tvTitle.setText(title);//标题设定为用户名
                            setExtension();//初始化用户之间聊天配置
                            initConversationFragment();//设定聊天配置
                        } else {
                            consultId = imInfoBean.getConsultInfo().getConsultId();//是否在接诊状态
                            SPManager.sPutString("SP_CONSULTID", consultId);
                            // A consultId of "-1" means no open consultation, which maps to type
                            // "2"; any other id maps to type "1".
                            if (consultId.equals("-1")) {
                                type = "2";//关闭接诊
                            } else {
                                type = "1";//开启接诊
                            }
                            //是否有可用剩余次数
                            count = imInfoBean.getCount();
                            SPManager.sPutInt("SP_CONSULTID_COUNT", count);
                            SPManager.sPutString("SP_CONSULTID_TYPE", type);//会话状态

                            doctorId = imInfoBean.getDoctorInfo().getTargetId() + "";//当前会话的医生id
                            roomId = imInfoBean.getDoctorInfo().getRoomId();
                            doctorAvatar = imInfoBean.getDoctorInfo().getAvatar();
                            doctorInviteCode = imInfoBean.getDoctorInfo().getInviteCode();
                            doctorName = imInfoBean.getDoctorInfo().getName();
                            hospitalName = imInfoBean.getDoctorInfo().getHospitalName();
                            doctorDept = imInfoBean.getDoctorInfo().getDeptName();
                            technicalTitles = imInfoBean.getDoctorInfo().getTechnicalTitles();
                            patientId = imInfoBean.getPatientInfo().getTargetId();//当前会话用户id
                            SPManager.sPutString("SP_ROOM_ID", roomId);
                            SPManager.sPutString("SP_PATIENT_ID", patientId + "");
                            SPManager.sPutString("SP_DOCTOR_ID", doctorId);

                            tvTitle.setText(doctorName + "医生");
                            //刷新聊天页医生头像
                            if (imInfoBean.getDoctorInfo() != null
                                    && !TextUtils.isEmpty(imInfoBean.getDoctorInfo().getAvatar())
                                    && !TextUtils.isEmpty(imInfoBean.getDoctorInfo().getName())) {
                                UserInfo info = new UserInfo(targetId, imInfoBean.getDoctorInfo().getName(),
                                        Uri.parse(imInfoBean.getDoctorInfo().getAvatar()));
                                RongIM.getInstance().refreshUserInfoCache(info);
                                SPManager.sPutString("SP_RC_DOCTOR_INFO", JsonUtils.serialize(imInfoBean.getDoctorInfo()));
                            }
                            //是否是助手
                            isAssistant = imInfoBean.getDoctorInfo().getAssistant();
                            // Only an open consultation can show the countdown banner, and
                            // assistants never do. expireTime is read from the server once, and
                            // the timer starts only if none is running.
                            if (type.equals("1")) {
                                if (isAssistant) {
                                    annouceView.setVisibility(View.GONE);
                                    mBtnShare.setVisibility(View.GONE);
                                } else {
                                    if (expireTime == 0) {
                                        expireTime = Long.parseLong(imInfoBean.getConsultInfo().getCountDownTime());
                                    }
                                    if (expireTime == -1 || expireTime == 0) {
                                        annouceView.setVisibility(View.GONE);
                                    } else {
                                        annouceView.setVisibility(View.VISIBLE);
                                        annouceView.setAvatar(imInfoBean.getDoctorInfo().getAvatar());
                                        if (timer == null) {
                                            setTime(expireTime);
                                        }
                                    }
                                }
                            } else {
                                annouceView.setVisibility(View.GONE);
                            }

                            // The popup bean is refilled and a new popup built on every doctor
                            // response, so it shows the latest doctor data.
                            mPopBean.setAvatar(imInfoBean.getDoctorInfo().getAvatar());
                            mPopBean.setName(imInfoBean.getDoctorInfo().getName());
                            mPopBean.setDeps(imInfoBean.getDoctorInfo().getDeptName());
                            mPopBean.setDoctorId(imInfoBean.getDoctorInfo().getRcId());
                            mPopBean.setThetitle(imInfoBean.getDoctorInfo().getTechnicalTitles());
                            mPopBean.setHospital(imInfoBean.getDoctorInfo().getHospitalName());
                            mPopWindow = new DoctorPopWindow(ConversationActivity.this, mPopBean,
                                    ConversationActivity.this);
                            mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    ivTitleArrow.setBackgroundResource(R.drawable.ic_title_bottom);
                                }
                            });
                            // When DataUtil.getSize2 accepts the provide list, the visit amount of
                            // the first entry with serviceId 17 is stored; otherwise the
                            // no-service flag is set.
                            if (DataUtil.getSize2(imInfoBean.getDoctorInfo().getProvideList())) {
                                for (int i = 0; i < imInfoBean.getDoctorInfo().getProvideList().size(); i++) {
                                    if (imInfoBean.getDoctorInfo().getProvideList().get(i).getServiceId() == 17) {
                                        SPManager.sPutString("SP_CONSULTID_AMOUNT", imInfoBean.getDoctorInfo().getProvideList().get(i).getVisitAmount());
                                        break;
                                    }
                                }
                            } else {
                                SPManager.sPutBoolean("SP_CONSULTID_NOT_SERVICE", true);
                            }
                            List<ImInfoBean.ButtonsBean.BottomButtonBean> bottomButton = imInfoBean.getButtons().getBottomButton();
                            buttonLi.clear();
                            if (DataUtil.idNotNull(bottomButton)) {
                                for (ImInfoBean.ButtonsBean.BottomButtonBean buttonsBean : bottomButton) {
                                    buttonLi.add(buttonsBean.getButtonElement().getButtonId());
                                }
                            }
                            // The module is registered again before the fragment is replaced, so
                            // it carries this response's button ids and consultId.
                            setExtension();
                            initConversationFragment();//设定聊天配置
                            // A closed consultation with no remaining count posts OnBuyService, once
                            // the fragment just created has its view and listens.
                            if (count <= 0 && type.equals("2")) {
                                getSupportFragmentManager().executePendingTransactions();
                                EventBus.getDefault().post(new RefreshDataEvent("OnBuyService", "1"));
                            }

                            // Read after the fragment is replaced; hideExtension needs the
                            // fragment's view, which exists only once its transaction has run.
                            isWait = imInfoBean.getConsultInfo().getWait();
                            //是否是等待会话
                            if (isWait) {
                                if (fragment != null) {
                                    // Runs the commit above now, so the fragment has its view.
                                    getSupportFragmentManager().executePendingTransactions();
                                    fragment.hideExtension(true);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    private void initUpdateInfo() {
        //更新会话用户信息
        HttpParam param = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        // Looks up the other party's name and avatar for the chat's user cache; patientId is set
        // here and again by imType, so whichever response arrives last wins.
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo imUserInfo, Map<String, String> headers) {
                        super.onSuccess(imUserInfo, headers);
                        // Any exception, such as one from a null response or a null avatar passed
                        // to Uri.parse, is dropped, and the cache stays unchanged.
                        try {
                            patientId = imUserInfo.getTargetId();
                            userInfo = new UserInfo(targetId, imUserInfo.getName(),
                                    Uri.parse(imUserInfo.getAvatar()));
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Removes the first registered PatientExtensionModule (the loop stops at the first match) and
     * registers a new one bound to the current buttonLi and consultId, so repeated calls replace
     * that module instead of adding another.
     */
    private void setExtension() {
        List<IExtensionModule> extensionModules = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (extensionModules != null) {
            for (IExtensionModule module : extensionModules) {
                if (module instanceof PatientExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
        RongExtensionManager.getInstance().registerExtensionModule(
                new PatientExtensionModule(this, buttonLi, consultId));
    }

    /**
     * Puts the screen into the closed state: hides the banner, sets consultId to "-1" and type to
     * "2" both in the fields and in SPManager, and hides the chat input if the fragment exists.
     * The timer, the assistant-end callback and the evaluation popup all call it.
     */
    private void finishConsultView() {
        annouceView.setVisibility(View.GONE);
        consultId = "-1";
        type = "2";
        SPManager.sPutString("SP_CONSULTID_TYPE", "2");
        SPManager.sPutString("SP_CONSULTID", consultId);
        if (fragment != null && type.equals("2")) {
            fragment.hideInput(true);
        }
    }

    /**
     * Ticks every 1000 ms with the milliseconds left; for example, 90000 gives about 90 updates of
     * the banner text before onFinish closes the consultation. A value of 0 or less starts no
     * timer.
     */
    private void setTime(long expireTime) {
        if (expireTime > 0) {
            timer = new CountDownTimer(expireTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    annouceView.setTimeText(DateTimeUtil.formatCountDownTime1(millisUntilFinished));
                }

                @Override
                public void onFinish() {
                    // Clears the field so that a later imType may create a new timer and onDestroy
                    // does not cancel a finished one.
                    if (timer != null) {
                        timer.cancel();
                    }
                    timer = null;

                    finishConsultView();
                }
            }.start();
        }
    }

    /**
     * Replaces whatever is in rong_content with a new fragment under a fixed tag, so a refresh
     * never stacks two chat fragments.
     */
    private void initConversationFragment() {
        FragmentManager manager = getSupportFragmentManager();
        manager.findFragmentByTag(ConversationFragmentEx.class.getCanonicalName());

        fragment = new ConversationFragmentEx();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.rong_content, fragment, ConversationFragmentEx.class.getCanonicalName());
        // Allowing state loss means a commit that arrives while the activity is stopped (a late
        // network response) does not throw. The commit is asynchronous, which is why imType later
        // calls executePendingTransactions before using the fragment.
        transaction.commitAllowingStateLoss();
    }

    //分享
    @OnClick(R.id.btn_share)
    void share() {
        // The link is DOCTOR_INVITE followed by the user's own invite code, then "&doctorCode="
        // and the doctor's code. The doctor fields are filled by imType, and the share button is
        // hidden for assistants and user-to-user chats.
        String inviteCode = AppPreferenceManager.getInstance().getInviteCode();
        String url = WebUrlConfig.DOCTOR_INVITE + inviteCode + "&doctorCode=" + doctorInviteCode;
        String title = "你的好友向您推荐了" + doctorName + "医生";
        String content = doctorName + " " + doctorDept + " " + technicalTitles + "\n" + hospitalName;
        ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
        builder.setShareUrl(url);
        builder.setPic_url(doctorAvatar);
        builder.setShareTitle(title);
        builder.setShareContent(content);
        ShareBottomDialog dialog = builder.build();
        dialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
            @Override
            public void onWx() {

            }

            @Override
            public void onCircle() {
            }
        });
        dialog.show(getSupportFragmentManager(), "share11");
    }

    /**
     * Runs on the main thread because registerEventBus returns true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent refreshDataEvent) {
        switch (refreshDataEvent.getMsg()) {
            case "IM_SEND_COUNT":
                // The event data is the remaining count as an integer string; a value that is not
                // a number makes Integer.valueOf throw NumberFormatException.
                Integer tag = Integer.valueOf(refreshDataEvent.getData());
                //统计
                OperaManager.getInstance().recordAdd(consultId, targetId, "" + patientId);
                // Sending a message with a count of 0 while the consultation is closed asks the
                // purchase view to appear, using the same event that imType posts.
                if (type.equals("2") && tag == 0) {
                    EventBus.getDefault().post(new RefreshDataEvent("OnBuyService", "1"));
                }
                break;
            case "IM_FINISH_SKIP_GROUP":
                finish();
                break;
            case "TransferClinicMessage":
                // The dialog is created once with the consultId of that moment and reused for
                // later transfer messages, so it is shown at most once at a time.
                if (mDialog == null) {
                    mDialog = new TransferAgreeDialog(context, consultId);
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Expects the fragment to exist, because it hides the chat input before showing the dialog.
     */
    private void evaluateDialog(String consult_id) {
        fragment.hideInput(true);
        EvaluateDoctorDialog dialog = new EvaluateDoctorDialog.Builder().build();
        dialog.setOnBottomEvaluateListener(new EvaluateDoctorDialog.OnBottomEvaluateListener() {
            @Override
            public void onSubmitted(int score, String content, List<String> list) {
                // A submitted rating is sent with the consult id captured when the dialog opened
                // and the current doctorId, and then the dialog is dismissed.
                OperaManager.getInstance().evaluateAdd(score, content, list, consult_id, doctorId);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show(getSupportFragmentManager(), "evaluate");
    }

    @Override
    public int initLayout() {
        return R.layout.activity_conversation;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this conversation as the last one opened; onDestroy clears the record for the
        // same targetId.
        IMManager.getInstance().setLastConversationRecord(targetId, conversationType);
        // A deferred evaluation is shown only after the consultation is closed, and the flag is
        // cleared first so the dialog appears once even if its consult id is empty.
        if (type.equals("2") && need_evalute) {
            need_evalute = false;
            if (!TextUtils.isEmpty(evalute_consultId)) {
                evaluateDialog(evalute_consultId);
            }
        }
    }

    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it cannot call finishConsultView on a destroyed screen.
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // Tells other screens to refresh their web content and to close the conversation list.
        EventBus.getDefault().post(new RefreshDataEvent("WEB_REFRESH"));
        EventBus.getDefault().post(new RefreshDataEvent("ConversationListActivity_finish"));
        IMManager.getInstance().clearConversationRecord(targetId);
        fragment = null;
        // Passes back the exact listener instances set in initListener, so OperaManager stops
        // calling into this destroyed activity.
        OperaManager.getInstance().removeConversationListeners(mNotificationExtraListener, mAssistantEndListener,
                mRefreshImTypeListener);
    }

    @Override
    public void onDoctorViewClick() {
        if (CommonUtil.onClick()) {
        }
    }
}
