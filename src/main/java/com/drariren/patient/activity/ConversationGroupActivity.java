/*
 * Shows one group chat in the Rong IM kit and ties it to a timed medical consultation. initView
 * reads the group id, title and conversation type from the launch URI. initData fetches the group
 * record, which sets the consult id, the status code in `type`, the countdown and the bottom
 * buttons. It then draws the avatar strip, registers the chat extension module and hosts a fresh
 * ConversationFragmentGx. OperaManager push callbacks, EventBus events and the CountDownTimer all
 * end the consult through finishConsultView. That method, like the fetch, keeps the consult state
 * in SPManager keys, so code reading those keys sees the same status as this screen.
 */
package com.drariren.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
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
import com.drariren.patient.fragment.im.ConversationFragmentGx;
import com.drariren.patient.im.extension.PatientExtensionModule;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.manager.OperaManager;
import com.drariren.patient.model.ConversationBean;
import com.drariren.patient.model.ImBaseGroupBean;
import com.drariren.patient.model.ImGroupInfoBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.other.UserUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊页面
 */
public class ConversationGroupActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_title_arrow)
    ImageView iv_title_arrow;
    @BindView(R.id.btn_left)
    RelativeLayout btn_left;
    @BindView(R.id.fl_mulAvatar)
    FrameLayout fl_mulAvatar;
    @BindView(R.id.cl_topCd)
    ConstraintLayout cl_topCd;
    @BindView(R.id.tv_cg_countDown)
    TextView tv_cg_countDown;
    @BindView(R.id.tv_cd_tag)
    TextView tv_cd_tag;

    /**
     * First entry of the fetched doctor list, taken as the doctor whose id, room, invite code and
     * profile fields feed the SP keys and the share card.
     */
    private ImGroupInfoBean.DoctorInfoBean mMasterDoctorInfo; //群主
    /**
     * Current chat fragment; initConversation replaces it with a new instance on every group
     * fetch, so other code must not keep an older reference.
     */
    private ConversationFragmentGx mFragment;
    private String mGroupId;                    //融云群id
    private String mGroupName;
    private ImGroupInfoBean mImGroupBean;       //群信息
    private String patientId;               // 会诊患者id
    private String doctorId;               // 会诊，查看医生详情id

    private String consultId;              // 会诊id

    private String mCountDownStyle;
    /**
     * Milliseconds given to the CountDownTimer: countDownTime from the server, or countWaitTime
     * when countDownTime is -1.
     */
    private long mExpireTime;                   //倒计时剩余时长
    /**
     * Tick period in milliseconds, so the countdown label refreshes once a second.
     */
    private long mIntervalTime = 1000;           //会诊有效 时间间隔回调 间隔
    private CountDownTimer mCountDTimer;
    private Conversation.ConversationType mConversationType;

    private String doctorAvatar;
    private String doctorInviteCode;
    private String doctorName;
    private String doctorDept;
    private String hospitalName;
    private String technicalTitles;


    /**
     * Consult status code shared through SP_CONSULTID_TYPE: "1" active, "2" ended or invalid
     * (consult id "-1"), "4" set whenever the server reports a positive wait time. An empty string
     * until the first fetch, so the IM_SEND_COUNT check cannot match before then.
     */
    private String type = "";           // 会话类型，存入 SP_CONSULTID_TYPE
    private String roomId;                       // 选择群组标识

    /**
     * Reset to 0 and written to SP_CONSULTID_COUNT on each full fetch; no other value is assigned
     * here.
     */
    private int mLimitCount;                // 当前可发送数量

    /**
     * Avatar border width in dp, applied to each circle in initGroupDecor.
     */
    private int mBroderWidth = 1;
    /**
     * Avatar diameter in dp; also sets the horizontal step between stacked avatars.
     */
    private int mIv_widht = 24;
    /**
     * Bottom-button ids from the last fetch, handed to PatientExtensionModule in setExtension.
     */
    private List<Integer> buttonLi = new ArrayList<>();
    /**
     * Avatar URLs in draw order: doctors first, then users; blank URLs are skipped when filling
     * it.
     */
    private List<String> mAvatarList = new ArrayList<>();
    private SimpleDateFormat mCTDateFormat = new SimpleDateFormat("mm:ss");
    private String TAG = "ConversationGroupActivity";
    // The listeners this screen gives OperaManager; onDestroy takes them back.
    private OperaManager.OnNotificationExtraListener mNotificationExtraListener;
    private OperaManager.OnAssistantEndListener mAssistantEndListener;
    private OperaManager.OnRefreshImTypeListener mRefreshImTypeListener;

    @Override
    public int initLayout() {
        return R.layout.activity_conversation_group;
    }

    @Override
    protected boolean registerEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // Activities started without a data URI are closed at once, because every later step needs
        // the group id taken from it.
        Intent intent = getIntent();
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }
        this.mGroupId = intent.getData().getQueryParameter("targetId");
        this.mGroupName = intent.getData().getQueryParameter("title");
        // The last path segment must, after upper-casing, match a ConversationType constant name;
        // otherwise valueOf throws IllegalArgumentException and the screen fails to start.
        mConversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.US));
        // Publishes the open group id so other components can see which chat is showing.
        SPManager.sPutString("SP_IM_ID", mGroupId);
        if (!TextUtils.isEmpty(mGroupName)) {
            tv_title.setText(mGroupName);
        }
    }

    @Override
    public void initData() {
        // Loads the full group record: consult state, doctors, patient, users and buttons.
        // initData2 repeats the same request but applies only the consult and timer part.
        HttpParam httpParam = new HttpParam("/api/base/im/group/imGroupInfo")
                .param("targetRcId", mGroupId)
                .json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).
                request(new SimpleCallback<ImGroupInfoBean>() {

                    @Override
                    public void onSuccess(ImGroupInfoBean result, Map<String, String> responseHeader) {
                        super.onSuccess(result, responseHeader);
                        if (result != null) {
                            mImGroupBean = result;
                            // Each SP write below holds shared state, so the order of writes
                            // matters less than the fact that every full fetch rewrites the
                            // consult keys together.
                            SPManager.sPutBoolean("SP_CONSULTID_PATIENT", result.getPatient());
                            consultId = result.getConsultInfo().getConsultId();  // 全局会诊ID
                            // A consult id of "-1" marks a chat with no running consult; it is
                            // stored as type "2", which later blocks sending on the IM_SEND_COUNT
                            // event.
                            if (consultId.equals("-1")) {
                                type = "2"; // 无效数据
                            } else {
                                type = "1";
                            }
                            // 重置可发送数量与头像列表
                            mLimitCount = 0;
                            // The list is cleared because a repeat fetch (onRefreshImType) would
                            // otherwise append the same avatars a second time.
                            if (mAvatarList.size() > 0) {
                                mAvatarList.clear();
                            }

                            SPManager.sPutString("SP_CONSULTID_TYPE", type); //会诊类型ID
                            SPManager.sPutInt("SP_CONSULTID_COUNT", mLimitCount); //可发送数量
                            SPManager.sPutString("SP_CONSULTID", consultId); //会诊ID
                            List<ImGroupInfoBean.DoctorInfoBean> doctorInfoLi = result.getDoctorInfoList();
                            if (DataUtil.idNotNull(doctorInfoLi)) {
                                // The doctor at index 0 is the one used for doctorId, roomId and
                                // the share card; the loop that follows collects every doctor's
                                // avatar, including that first one.
                                mMasterDoctorInfo = doctorInfoLi.get(0);
                                if (DataUtil.idNotNull(result.getDoctorInfoList())) {
                                    for (int j = 0; j < doctorInfoLi.size(); j++) {
                                        if (!TextUtils.isEmpty(result.getDoctorInfoList().get(j).getAvatar())) {
                                            mAvatarList.add(result.getDoctorInfoList().get(j).getAvatar());
                                        }
                                    }
                                }

                                doctorId = "" + mMasterDoctorInfo.getTargetId();
                                roomId = mMasterDoctorInfo.getRoomId();
                                doctorAvatar = mMasterDoctorInfo.getAvatar();
                                doctorInviteCode = mMasterDoctorInfo.getInviteCode();
                                doctorName = mMasterDoctorInfo.getName();
                                hospitalName = mMasterDoctorInfo.getHospitalName();
                                doctorDept = mMasterDoctorInfo.getDeptName();
                                technicalTitles = mMasterDoctorInfo.getTechnicalTitles();


                                SPManager.sPutString("SP_ROOM_ID", roomId);     // 选择房间号
                                SPManager.sPutString("SP_DOCTOR_ID", doctorId); // 医生Id

                                // 当前群名字
                                if (TextUtils.isEmpty(tv_title.getText().toString().trim())) {
                                    if (!TextUtils.isEmpty(result.getBusImGroup().getGroupName())) {
                                        tv_title.setText(result.getBusImGroup().getGroupName());
                                    }
                                }
                            } else {
                                // With no doctors the title arrow is hidden, and doctorId, roomId
                                // and the share fields keep their earlier values (null on the
                                // first fetch).
                                iv_title_arrow.setVisibility(View.GONE);
                            }

                            if (result.getPatientInfo() != null) {
                                patientId = result.getPatientInfo().getTargetId();
                                SPManager.sPutString("SP_PATIENT_ID", patientId); // 患者Id
                            }

                            // 倒计时时长，为 -1 时取等待时长
                            long targetTime = Long.parseLong(result.getConsultInfo().getCountDownTime()); // 后台返回的倒计时
                            if (targetTime == -1) {
                                targetTime = Long.parseLong(result.getConsultInfo().getCountWaitTime());
                            }
                            mExpireTime = targetTime;

                            // A positive wait time overrides the status set above with "4", even
                            // when the consult id was "-1". This is the only status written back
                            // to SP here after the earlier write.
                            if (Long.parseLong(result.getConsultInfo().getCountWaitTime()) > 0) {
                                type = "4";
                                SPManager.sPutString("SP_CONSULTID_TYPE", type);
                            }

                            // A zero or negative remaining time hides the countdown bar and starts
                            // no timer, so finishConsultView is not triggered by the timer in that
                            // case.
                            if (mExpireTime <= 0) {
                                cl_topCd.setVisibility(View.GONE);
                            } else {
                                cl_topCd.setVisibility(View.VISIBLE);
                                setTime();
                            }

                            // User avatars are appended after the doctor avatars, so doctors are
                            // drawn first and sit underneath in the stack.
                            if (DataUtil.idNotNull(result.getUserInfoList())) {
                                for (int i = 0; i < result.getUserInfoList().size(); i++) {
                                    if (!TextUtils.isEmpty(result.getUserInfoList().get(i).getAvatar())) {
                                        mAvatarList.add(result.getUserInfoList().get(i).getAvatar());
                                    }
                                }
                            }

                            //底部按钮
                            buttonLi.clear();
                            List<ImGroupInfoBean.ButtonsBean.BottomButtonBean> bottomButtonList = result.getButtons().getBottomButton();
                            if (DataUtil.idNotNull(bottomButtonList)) {
                                for (ImGroupInfoBean.ButtonsBean.BottomButtonBean bottomButtonBean : bottomButtonList) {
                                    buttonLi.add(bottomButtonBean.getButtonElement().getButtonId());
                                }
                            }

                            // The order matters: the extension module must be registered with the
                            // new buttons and consultId before initConversation builds the
                            // fragment that shows the extension bar.
                            initGroupDecor();
                            setExtension();
                            initConversation();

                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> responseHeader) {
                        super.onError(error, responseHeader);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void initListener() {
        /**
         * 返回键
         */
        btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hintKbTwo();
                if (mFragment != null) {
                    mFragment = null;
                }
                finish();
            }
        });

        // Each listener is stored in a field as it is set, so onDestroy can pass the same
        // instances to removeConversationListeners.
        OperaManager.getInstance().setOnNotificationExtraListener(mNotificationExtraListener = new OperaManager.OnNotificationExtraListener() {
            @Override
            public void onNotificationExtra(String extra) {
                if (!TextUtils.isEmpty(extra)) {
                    JSONObject jsonObject = JSON.parseObject(extra);  // 转化为json对象

                    // The consult id comes from the push payload when present; otherwise it is the
                    // screen's own id, unless that is null or "-1", in which case it stays "".
                    String mConsult_id = "";
                    if (jsonObject.containsKey("consultId")) {
                        String temp_consult_id = jsonObject.getString("consultId");
                        mConsult_id = temp_consult_id;
                    } else {
                        if (consultId != null && !consultId.equals("-1")) {
                            mConsult_id = consultId;
                        }
                    }
                    String mPopType = "";
                    if (jsonObject.containsKey("popType")) {
                        String temp_popType = jsonObject.getString("popType");
                        mPopType = temp_popType;
                    }
                    //会诊结束->需要评价->关闭界面
                    if (mPopType.equals("UserEvaluateServerPop")) {
                        if (!mConsult_id.equals("-1")) {
                            // The rating dialog is shown at once only when the app is in the
                            // foreground and the Rong activity exists. Otherwise the request is
                            // saved in need_evalute and evalute_consultId and replayed by
                            // onResume.
                            if (MyApplication.getApplication().isAppInForeground() && MyApplication.getApplication().isRongActivityIsCreated()) {
                                // SP_CONSULTID_PATIENT, written from the group fetch, decides
                                // whether this user is offered a rating at all.
                                if (SPManager.sGetBoolean("SP_CONSULTID_PATIENT")) {
                                    evaluateDialog(mConsult_id);
                                }
                            } else {
                                need_evalute = true;
                                evalute_consultId = mConsult_id;
                            }
                        }
                        // Posted to the UI thread because finishConsultView changes views and the
                        // callback may come from another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finishConsultView();
                            }
                        });


                    }

                }
            }
        });


        OperaManager.getInstance().setOnAssistantEndListener(mAssistantEndListener = new OperaManager.OnAssistantEndListener() {
            @Override
            public void onAssistantEnd(boolean isBoolean) {
                // The callback is ignored entirely when the app is in the background or the Rong
                // activity is not created, so in that case neither the extension bar is hidden nor
                // the consult ended.
                if (MyApplication.getApplication().isAppInForeground() && MyApplication.getApplication().isRongActivityIsCreated()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            mFragment.hideExtension(true);  // 隐藏扩展栏
                            finishConsultView();
                        }
                    });
                }
            }
        });


        OperaManager.getInstance().setOnRefreshImTypeListener(mRefreshImTypeListener = new OperaManager.OnRefreshImTypeListener() {
            @Override
            public void onRefreshImType() {       // 重新拉取群信息
                // Re-runs the full fetch, which also rebuilds the avatar strip, re-registers the
                // extension module and replaces the chat fragment.
                initData();
            }
        });
        // These run once at setup. initConversation shows a fragment before the group data
        // arrives, and initData's callback replaces it once the data arrives.
        initUpdateInfo();
        initConversation();
        initConnectIM();
    }

    /**
     * A second binding for the back button; this one does not hide the keyboard before closing.
     */
    @OnClick(value = {R.id.btn_left, R.id.btn_share})
    public void onClickView(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.btn_share:  // 点击分享
                shareDoctor();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // The event data is parsed as an int, so non-numeric data throws NumberFormatException.
        // Input is disabled only when the consult is already ended (type "2") and the count is 0.
        if (event.getMsg().equals("IM_SEND_COUNT")) {
            Integer limitCount = Integer.valueOf(event.getData());
            if (type.equals("2") && limitCount == 0) {
                mFragment.hideInput(true);
                ToastUtils.showToast("咨询已结束");
            }
        } else if (event.getMsg().equals("IM_PAN_SEND_MESSAGE")) {
            ToastUtils.showToast("会诊未开始");
        }
    }


    /**
     * 页面更新
     */
    private void initUpdateInfo() {
        // Fetches the group's id, name and avatar and pushes them into Rong IM's group cache so
        // the kit shows the current name and picture.
        HttpParam httpParam = new HttpParam(UrlConfig.BASEIMINFO)
                .param("targetRcId", mGroupId)
                .json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).
                request(new SimpleCallback<ImBaseGroupBean>() {

                    @Override
                    public void onSuccess(ImBaseGroupBean result, Map<String, String> responseHeader) {
                        super.onSuccess(result, responseHeader);
                        if (result != null) {
                            // Any exception while building the Group or refreshing the cache is
                            // dropped, and the cache keeps its earlier entry.
                            try {
                                Group group11 = new Group(result.getGroupId(), result.getGroupName(),
                                        Uri.parse(result.getGroupAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(group11);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConversationBean conversationBean) {
        // Only ConversationBean type 3 triggers a refresh, and only of the consult state and
        // timer, not the whole page.
        if (conversationBean.type == 3) {
            initData2();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when the input method is active and a focused view with a
        // window token exists; otherwise nothing happens.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * 评价弹框
     */
    private void evaluateDialog(final String consult_id) {
        // Sending is blocked first, so the user cannot keep chatting while the rating dialog is
        // open.
        mFragment.hideInput(true);
        EvaluateDoctorDialog.Builder builder = new EvaluateDoctorDialog.Builder();
        EvaluateDoctorDialog dialog = builder.build();
        dialog.setOnBottomEvaluateListener(new EvaluateDoctorDialog.OnBottomEvaluateListener() {

            @Override
            public void onSubmitted(int mScore, String mContent, List<String> mTags) {
                // The rating is sent through OperaManager with the consult id captured when the
                // dialog was built and the current doctorId. Cancel leaves the dialog open logic
                // to the dialog itself and sends nothing.
                OperaManager.getInstance().evaluateAdd(mScore, mContent, mTags, consult_id, doctorId);
                dialog.dismiss();
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show(getSupportFragmentManager(), "evaluate");
    }

    /**
     * A reduced copy of initData's success path. It updates consultId, type and the timer only. It
     * does not write SP_CONSULTID or SP_CONSULTID_TYPE for types 1 and 2. It does not show or hide
     * the countdown bar, and leaves avatars, buttons and the fragment unchanged.
     */
    private void initData2() {
        HttpParam httpParam = new HttpParam("/api/base/im/group/imGroupInfo")
                .param("targetRcId", mGroupId)
                .json(true).post();
        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).
                request(new SimpleCallback<ImGroupInfoBean>() {

                    @Override
                    public void onSuccess(ImGroupInfoBean result, Map<String, String> responseHeader) {
                        super.onSuccess(result, responseHeader);
                        if (result != null) {
                            mImGroupBean = result;
                            SPManager.sPutBoolean("SP_CONSULTID_PATIENT", result.getPatient());
                            consultId = result.getConsultInfo().getConsultId();  // 全局会诊ID
                            if (consultId.equals("-1")) {
                                type = "2"; // 无效数据
                            } else {
                                type = "1";
                            }
                            // 倒计时时长，为 -1 时取等待时长
                            long targetTime = Long.parseLong(result.getConsultInfo().getCountDownTime()); // 后台返回的倒计时
                            if (targetTime == -1) {
                                targetTime = Long.parseLong(result.getConsultInfo().getCountWaitTime());
                            }
                            mExpireTime = targetTime;

                            if (Long.parseLong(result.getConsultInfo().getCountWaitTime()) > 0) {
                                type = "4";
                                SPManager.sPutString("SP_CONSULTID_TYPE", type);
                            }

                            // A positive time restarts the timer. A zero or negative time leaves
                            // any running timer and the bar as they are.
                            if (mExpireTime > 0) {
                                setTime();
                            }

                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> responseHeader) {
                        super.onError(error, responseHeader);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    /**
     * 画群头像
     */
    private void initGroupDecor() {
        // Old avatars are removed first, so each call redraws the strip from mAvatarList alone.
        fl_mulAvatar.removeAllViews();
        if (DataUtil.idNotNull(mAvatarList)) {
            for (int i = 0; i < mAvatarList.size(); i++) {
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                FrameLayout.LayoutParams layoutParams1 = new FrameLayout.LayoutParams(QMUIDisplayHelper.dpToPx(mIv_widht), QMUIDisplayHelper.dpToPx(mIv_widht));// lp为要设置的布局参数

                QMUIRadiusImageView imageView1 = new QMUIRadiusImageView(context);
                imageView1.setOval(true);
                imageView1.setBorderWidth(QMUIDisplayHelper.dpToPx(mBroderWidth));
                imageView1.setBorderColor(ContextCompat.getColor(context, R.color.white));
                imageView1.setLayoutParams(layoutParams1);
                if (i != 0) {
                    // Each avatar starts 3 dp before the previous one ends, so neighbours overlap
                    // by 3 dp. Example with 24 dp avatars: index 1 starts at 21 dp and index 2 at
                    // 42 dp.
                    layoutParams.setMarginStart(QMUIDisplayHelper.dpToPx(i * mIv_widht - i * 3));
                }
                // Blank URLs get no image load, though the circle is still added to the strip.
                if (!TextUtils.isEmpty(mAvatarList.get(i))) {
                    ImageLoader.getInstance().displayImage(imageView1, mAvatarList.get(i), R.mipmap.ic_touxiang);
                }
                fl_mulAvatar.addView(imageView1, layoutParams);
            }
        }
    }

    private void initConversation() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Any fragment already shown under the tag is looked up and then set aside. replace below
        // swaps it out of the container for a fresh instance.
        mFragment = (ConversationFragmentGx) fragmentManager.findFragmentByTag(ConversationFragmentGx.class.getCanonicalName());
        if (mFragment != null) {
            mFragment = null;
        }
        mFragment = new ConversationFragmentGx();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fl_groupContainer, mFragment, ConversationFragmentGx.class.getCanonicalName());
        // commitAllowingStateLoss lets this run from a network callback after the activity state
        // is saved, where a plain commit would throw IllegalStateException.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 未连接时重新连接融云
     */
    private void initConnectIM() {
        // Nothing is done for logged-out users or when Rong is already CONNECTED. Otherwise the
        // client reconnects with the stored Rong token, and the result is only logged.
        if (UserUtil.getInstance().isLogin()) {
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                return;
            }
            IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {

                @Override
                public void onSuccess(String response) {
                    Logger.e("aaa ConversationActivity onSuccess line:134  融云链接成功");
                }

                @Override
                public void onFail(int errorCode) {
                    Logger.e("aaa ConversationActivity onFail line:139  融云重连失败");
                }
            });
        }
    }

    private void setTime() {
        // Any earlier timer is cancelled so repeat fetches never leave two timers ticking on the
        // same label.
        if (mCountDTimer != null) mCountDTimer.cancel();
        //总时长,计时的时间间隔
        mCountDTimer = new CountDownTimer(mExpireTime, mIntervalTime) {
            public void onTick(long millisUntilFinished) {
                // millisUntilFinished counts down from mExpireTime in 1000 ms steps, and each tick
                // rewrites the label through DateTimeUtil.GetMinutes.
                String countDownStr = DateTimeUtil.GetMinutes(millisUntilFinished);
                tv_cg_countDown.setText(countDownStr);
            }

            public void onFinish() {
                if (mCountDTimer != null) mCountDTimer.cancel();
                // When the countdown runs out the consult is closed locally: bar hidden, status
                // set to ended, input blocked.
                finishConsultView();
            }
        };
        mCountDTimer.start();
    }

    private void setExtension() {
        // The first PatientExtensionModule found is removed before the new one is registered, so
        // the module carries this fetch's buttons and consultId rather than an earlier screen's.
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                if (module instanceof PatientExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
        // The module gets buttonLi and consultId as they are after this fetch.
        RongExtensionManager.getInstance().registerExtensionModule(new PatientExtensionModule(this, buttonLi, consultId));
    }

    /**
     * Pending rating from a push that arrived while the screen was not in front; onResume shows it
     * once and clears the flag.
     */
    private String evalute_consultId;
    private boolean need_evalute;

    /**
     * Marks the consult ended both on screen and in SP: consult id "-1" and type "2". Later
     * IM_SEND_COUNT events and the next full fetch's "-1" check then treat the chat as closed.
     */
    private void finishConsultView() {
        cl_topCd.setVisibility(View.GONE);
        consultId = "-1"; // 会诊ID
        type = "2";  // 标记为无效
        SPManager.sPutString("SP_CONSULTID_TYPE", "2");
        SPManager.sPutString("SP_CONSULTID", consultId);
        if (mFragment != null && type.equals("2")) {
            mFragment.hideInput(true);   // 禁止发送消息
        }
    }

    /**
     * 分享
     */
    private void shareDoctor() {
        String inviteCode = AppPreferenceManager.getInstance().getInviteCode();  // 读取邀请码
        // The link combines the current user's invite code with the first doctor's invite code.
        // doctorInviteCode and the profile strings come from the last group fetch.
        String shareUrl = WebUrlConfig.DOCTOR_INVITE + inviteCode + "&doctorCode=" + doctorInviteCode;
        String shareTitle = "你的好友向您推荐了" + doctorName + "医生";
        String shareContent = doctorName + " " + doctorDept + " " + technicalTitles + "\n" + hospitalName;

        ShareBottomDialog.Builder builder = new ShareBottomDialog.Builder();
        builder.setShareUrl(shareUrl);

        builder.setPic_url(doctorAvatar);
        builder.setShareTitle(shareTitle);
        builder.setShareContent(shareContent);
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

    @Override
    protected void onResume() {
        super.onResume();
        // Replays a rating request saved while the app was in the background, clearing the flag
        // first so it is shown only once.
        if (need_evalute) {
            need_evalute = false;
            if (SPManager.sGetBoolean("SP_CONSULTID_PATIENT")) {
                evaluateDialog(evalute_consultId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its onFinish cannot touch views after the activity is gone.
        if (mCountDTimer != null) {
            mCountDTimer.cancel();
            mCountDTimer = null;
        }
        if (mFragment != null) {
            mFragment = null;
        }
        // Tells listeners that the chat closed and drops Rong's local record for this group.
        EventBus.getDefault().post(new RefreshDataEvent("WEB_REFRESH"));
        EventBus.getDefault().post(new RefreshDataEvent("ConversationListActivity_finish"));
        IMManager.getInstance().clearConversationRecord(mGroupId);  //清除融云当前聊天数据
        // Removes the listener instances stored in initListener, so OperaManager stops calling
        // this finished activity.
        OperaManager.getInstance().removeConversationListeners(mNotificationExtraListener, mAssistantEndListener,
                mRefreshImTypeListener);
    }

}
