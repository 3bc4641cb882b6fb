/*
 * Builds the home screen as a view that inflates its layout, binds its widgets and then fills them
 * from separate HTTP requests. Those requests cover the banner, service tiles and departments, a
 * nearby-hospital map card, articles, user and patient info, and a paged list of recommended
 * doctors that a condition bar and popup can filter. A small block pairs the IM client's recent
 * conversations with a short doctor list, so it loads only after the IM connection is up.
 * onRefreshView starts a full reload and is guarded by isPrepared, which only pull-to-refresh
 * clears; load-more advances mPage_r and repeats whichever doctor query selectBean selects. Each
 * successful doctor page schedules, through mHandler, a popup-activity request and then the
 * popup's display, each 300 ms later.
 */
package com.drariren.patient.fragment.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.appbar.AppBarLayout;
import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.ChatListActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.scan.ActivityScanerCode;
import com.drariren.patient.adaptor.ArticlesAdapter;
import com.drariren.patient.adaptor.ChatMessageListAdapter;
import com.drariren.patient.adaptor.ConditionAdapter;
import com.drariren.patient.adaptor.HomeDeptAdapter;
import com.drariren.patient.adaptor.HomeDoctor2Adapter;
import com.drariren.patient.adaptor.HomeServiceModuleAdapter;
import com.drariren.patient.common.ResultCallback;
import com.drariren.patient.dialog.ConditionPopWindow;
import com.drariren.patient.dialog.HomeGuideDialog;
import com.drariren.patient.dialog.RedPActionDialog;
import com.drariren.patient.fragment.ChatFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.manager.LocationManager;
import com.drariren.patient.model.ActionRedPBean;
import com.drariren.patient.model.AmapBean;
import com.drariren.patient.model.ArticlesBean;
import com.drariren.patient.model.CityListBean;
import com.drariren.patient.model.ConditionBean;
import com.drariren.patient.model.DeptBean;
import com.drariren.patient.model.DoctorInfoBean;
import com.drariren.patient.model.DoctorListBean;
import com.drariren.patient.model.ExistPatientBean;
import com.drariren.patient.model.HomeBean;
import com.drariren.patient.model.HomeHospitalBean;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.model.RFamousDoctorBean;
import com.drariren.patient.model.TiaojianBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.UserInfoCenter;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.JsonUtils;
import com.drariren.patient.util.StatusBarUtils;
import com.drariren.patient.view.HomeMapView;
import com.drariren.patient.view.ItemSpaceDecoration;
import com.drariren.patient.view.ItemSpaceHorizontalDecoration;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.GlideImageLoader;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Logger;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Everything is driven from the constructor, the refresh layout and view callbacks; the public
 * methods (onStart, onStop, initLocation, setText, refreshServiceModule, scrollToTop,
 * initRecommendDoctor and its filtered variant) are the hooks other code can call.
 */
public class HomeController extends BaseController {
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.rv_dept)
    RecyclerView mRvDept;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;

    @BindView(R.id.iv_no_doctor)
    ImageView iv_no_doctor;

    @BindView(R.id.tv_h_unmsg)
    TextView tv_h_unmsg;

    @BindView(R.id.rv_msg2)
    RecyclerView rvMsg2;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.rlv_sel_condition)
    RecyclerView rlvCondition;//筛选
    @BindView(R.id.rl_no_data)
    ConstraintLayout rl_no_data;//无数据
    @BindView(R.id.rv_expertList)
    RecyclerView rv_expertList;
    @BindView(R.id.btn_experts_recommend)
    TextView mBtnExpertsRecommend;
    @BindView(R.id.tbar)
    LinearLayout mTbar;
    @BindView(R.id.cc_map)
    ConstraintLayout mCcMap;
    @BindView(R.id.viewMap)
    HomeMapView mViewMap;
    @BindView(R.id.cc1)
    ConstraintLayout mCc1;
    private HomeServiceModuleAdapter mSecondModuleAdapter;
    private HomeDeptAdapter mDeptAdapter;
    private HomeDoctor2Adapter mHomeDoctorAdapter;

    private ChatMessageListAdapter mTwoChatAdapter;

    /**
     * Set true as soon as onRefreshView starts, and while true any further onRefreshView call
     * returns at once. Only the pull-to-refresh listener sets it back to false, so one refresh
     * gesture gives one full reload.
     */
    private boolean isPrepared = false;

    private ConditionAdapter mRvCondition;

    /**
     * Backing list of the four filter chips in conditionStr order; indexes 0 to 3 match the
     * popup's tag and its pos minus one.
     */
    private ArrayList<ConditionBean> mConditionList;
    /**
     * Doctors shown under the conversation block; cleared and refilled on each initData2 success,
     * after dropping doctors who already appear as a conversation.
     */
    List<DoctorInfoBean> doctorList = new ArrayList<>();
    HomeBean mHomeBean = new HomeBean();
    /**
     * Static lists shared with other screens. Each is replaced only by a non-empty result.
     */
    public static List<DeptBean> deptData;//科室
    public static List<CityListBean> cityData;//城市

    /**
     * Set to 1 only by refresh; initData updates banner, tiles and departments only while it is 1.
     */
    private int page = 1;//轮播图用
    /**
     * One-based page of the recommended-doctor list, shared by both doctor queries. Load-more
     * raises it before the request and a failed request lowers it again (never below 1), so the
     * same page is requested next time.
     */
    private int mPage_r = 1;//专家列表用
    private int mPageSize_r = 10;


    private ArticlesAdapter mArticlesAdapter;
    private List<ArticlesBean.PageListBean.ListBean> mArticleList = new ArrayList<>();
    /**
     * Active filter from the popup: null selects initRecommendDoctor, anything else
     * initRecommendDoctor2, for refresh and load-more alike.
     */
    private TiaojianBean selectBean = null;
    private ConditionPopWindow mPopWindow;

    private static final int REFRESH_DYNAMIC_RED_P_SHOW_FLAG = 2;//动态开关
    private static final int REFRESH_DYNAMIC_RED_P_FLAG = 3;//刷新弹窗
    /**
     * Chains the popup activity after a doctor list loads: message 2 runs initDynamicAction, which
     * on success posts message 3 to show the dialog. Both messages are delayed 300 ms by their
     * senders.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_DYNAMIC_RED_P_SHOW_FLAG://动态开关
                    initDynamicAction();
                    break;
                case REFRESH_DYNAMIC_RED_P_FLAG://刷新弹窗
                    // The host context is the activity holding HomeFragment. Showing a dialog on a finishing activity fails with a window
                    // token error, so the check is repeated here after the 300 ms delay.
                    if (((Activity) getContext()).isFinishing()) {
                        return;
                    }
                    mRedPDialog.show();
                    break;
            }
        }
    };
    /**
     * Created once in initView and reused; initDynamicAction fills it before message 3 shows it.
     */
    private RedPActionDialog mRedPDialog;
    private Context mContext;

    public HomeController(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.home_new_layout, this);
        ButterKnife.bind(this);

        // lat and lng are still null at this point, since only initLocation's callback sets them;
        // that callback repeats this request with real coordinates.
        initNearHospital();
        initTopBar();
        initView();
        initGuide();
        getCityList();
        onRefreshView();
    }

    /**
     * Posts the current coordinates as JSON and passes the parsed hospital list to the map view. A
     * blank response body or an empty parsed list hides the whole map card; an error only shows a
     * toast and leaves the card as it is.
     */
    private void initNearHospital() {
        //首页小地图查询
        HttpParam param = new HttpParam("/api/base/user/nearbyHospital")
                .param("latitude", lat)//纬度
                .param("longitude", lng)//经度
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String hospitalList, Map<String, String> headers) {
                        super.onSuccess(hospitalList, headers);
                        if (!TextUtils.isEmpty(hospitalList)) {
                            List<HomeHospitalBean> hospitals = JSON.parseArray(hospitalList, HomeHospitalBean.class);
                            if (DataUtil.idNotNull(hospitals)) {
                                mViewMap.setFlingView(hospitals);
                            } else {
                                mCcMap.setVisibility(GONE);
                            }

                        } else {
                            mCcMap.setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }


                });


    }

    /**
     * Up to three conversations for the home block, filled by initMessageList and read by
     * initData2 and ShowLists. An empty or null IM result leaves the previous list in place.
     */
    private List<Conversation> mConversationList = new ArrayList<>();

    /**
     * Reads the IM SDK's conversation list, keeps the first three whose target ID is not one of
     * the three excluded IDs, and then loads the short doctor list. Example: five conversations
     * with the second excluded yield the first, third and fourth. Both success branches call
     * initData2 so the doctor block refreshes even with no conversations; on error only a log line
     * is written and initData2 does not run.
     */
    private void initMessageList() {
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                if (DataUtil.idNotNull(conversations)) {
                    mConversationList = new ArrayList<>();
                    for (int i = 0; i < conversations.size(); i++) {
                        Conversation conversation = conversations.get(i);
                        String targetId = conversations.get(i).getTargetId();
                        if (targetId.equals("1000000001") || targetId.equals("1000000002") ||
                                targetId.equals("1000000003")) {
                            // 固定账号的会话不显示
                        } else {
                            // The check comes before adding, so the list stops at three kept
                            // entries; excluded IDs do not count toward the three.
                            if (mConversationList.size() == 3) {
                                break;
                            } else {
                                mConversationList.add(conversation);
                            }
                        }
                    }
                    initData2();
                } else {
                    initData2();
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.e("dev  onError？---》11111111");
            }
        });
    }


    /**
     * Does nothing for a logged-out user. When the client already reports CONNECTED the
     * conversation list is read directly; otherwise it connects with the stored token first, and
     * only a successful connect continues to initMessageList. A failed connect is only logged, so
     * neither the conversation block nor the short doctor block is refreshed.
     */
    public void initConnectIM() {
        if (UserUtil.getInstance().isLogin()) {
            Logger.e("dev    进入im初始化");
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                Logger.e("首页initConnectIMgetCurrentConnectionStatus");
                initMessageList();
            } else {
                IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Logger.e("首页connectIM 融云链接成功");
                        initMessageList();
                    }

                    @Override
                    public void onFail(int i) {
                        Logger.e("dev  aaa ChatController onFail line:223  融云重连失败");
                    }
                });
            }
        }
    }

    /**
     * 根据targetRcId查询其他人员信息，并刷新融云用户信息缓存
     */
    private void initUpdateInfo(String targetId) {
        // Builds an IM UserInfo from the server response and pushes it into the SDK's cache, with
        // extra "-1" when isUserToUser is true and "0" otherwise. Any exception while building it,
        // for example from a null response body, is swallowed and the cache stays unchanged.
        HttpParam param = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo userInfo, Map<String, String> headers) {
                        super.onSuccess(userInfo, headers);
                        try {
                            UserInfo info = new UserInfo(targetId, userInfo.getName(), Uri.parse(userInfo.getAvatar()));
                            if (userInfo.isUserToUser()) {
                                info.setExtra("-1");
                            } else {
                                info.setExtra("0");
                            }
                            RongIM.getInstance().refreshUserInfoCache(info);
                        } catch (Exception ignored) {
                        }
                    }
                });
    }


    /**
     * Starts every request of a full reload; they run independently and can finish in any order.
     * The doctor list restarts at page 1 but keeps the current filter, so with selectBean set a
     * refresh stays filtered.
     */
    public void onRefreshView() {
        if (isPrepared) return;
        isPrepared = true;

        initPatient();
        initData();
        initNews();
        initUserInfo();
        mPage_r = 1;
        if (selectBean == null) {
            initRecommendDoctor();
        } else {
            initRecommendDoctor2(selectBean);
        }
        autoRefreshUnReadMsg();//刷新未读信息
        getDeptList();
        initConnectIM();
    }

    /**
     * Coordinates as strings from the location callback; null until that callback first fires.
     */
    private String lat, lng;

    /**
     * The callback updates the city label and the coordinates, then requests nearby hospitals
     * again with them.
     */
    public void initLocation() {//定位
        // Only registers the callback. Each later location report sets the city label, stores the
        // coordinates and requests nearby hospitals again, so the map card follows the newest
        // position.
        LocationManager.getInstance(mContext).setLocationInfoCallback(new LocationManager.LocationInfoCallback() {
            @Override
            public void onGetInfo(AmapBean data) {
                mTvCity.setText(data.getCityName());
                lat = data.getLat();
                lng = data.getLng();
                initNearHospital();
            }
        });
    }


    /**
     * Shows the first-run guide only while the SP_HOME_GUIDE flag reads false. mCc1.post defers
     * the work until the view has been laid out, and the screen positions of mCc1 and the banner
     * are then read three seconds later and handed to the guide dialog's builder. Any exception on
     * the way is swallowed and the guide is skipped.
     */
    private void initGuide() {
        try {
            Logger.e("initGuide");
            if (!SPManager.sGetBoolean("SP_HOME_GUIDE")) {
                mCc1.post(new Runnable() {
                    @Override
                    public void run() {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // getLocationOnScreen fills index 0 with x and index 1 with y,
                                    // in pixels relative to the screen.
                                    int[] location = new int[2];
                                    int[] location2 = new int[2];
                                    mCc1.getLocationOnScreen(location);
                                    mBanner.getLocationOnScreen(location2);
                                    HomeGuideDialog.Builder builder = new HomeGuideDialog.Builder(mContext);
                                    builder.setLocation(location, location2);
                                    HomeGuideDialog dialog = builder.build();
                                    dialog.show();
                                } catch (Exception e) {

                                }
                            }
                        }, 3000);
                    }
                });
            }
        } catch (Exception e) {

        }
    }

    /**
     * Mirrors the unread count, stored as a string under IM_WIND_COUNT, on the badge. Null or
     * empty leaves the badge untouched, "0" hides it, and a positive number shows it with its text
     * capped: "42" shows 42, "150" shows 99+. A negative value changes nothing.
     */
    private void autoRefreshUnReadMsg() {
        String s = SPManager.sGetString("IM_WIND_COUNT");
        if (s != null && !s.equals("")) {
            if (s.equals("0")) {
                tv_h_unmsg.setVisibility(GONE);
            } else {
                int i = Integer.valueOf(s);
                if (i > 0) {
                    tv_h_unmsg.setVisibility(VISIBLE);
                    if (i > 99) {
                        tv_h_unmsg.setText("99+");
                    } else {
                        tv_h_unmsg.setText(s);
                    }
                }
            }
        }
    }

    /**
     * Stores in AppPreferenceManager whether the account has a patient record; an error shows the
     * server message and leaves the stored flag as it was.
     */
    private void initPatient() {
        HttpParam param = new HttpParam("/api/core/patient/existPatient")
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ExistPatientBean>() {
                    @Override
                    public void onSuccess(ExistPatientBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        if (bean.isIsExistPatient()) {
                            AppPreferenceManager.getInstance().setExistPatient(true);
                        } else {
                            AppPreferenceManager.getInstance().setExistPatient(false);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }


                });
    }

    /**
     * Reloads only the service tiles, without touching isPrepared or any other block.
     */
    public void refreshServiceModule() {
        initServiceModuleData();
    }


    /**
     * Sets up each list with its layout manager and an adapter that starts with no data; the
     * network callbacks fill them later. The red-packet dialog is also created here, before any
     * request can reach it.
     */
    private void initView() {
        mRedPDialog = new RedPActionDialog(mContext);

        // Display metrics are read once here and passed to the doctor adapter.
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);

        mRefresh.setEnableLoadMore(true);
        mSecondModuleAdapter = new HomeServiceModuleAdapter(null);
        // Five columns, so up to five service tiles share a row.
        mRvService.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvService.setAdapter(mSecondModuleAdapter);


        rvMsg2.setLayoutManager(new LinearLayoutManager(getContext()));
        mHomeDoctorAdapter = new HomeDoctor2Adapter(null, outMetrics);
        rvMsg2.setAdapter(mHomeDoctorAdapter);

        mConditionList = new ArrayList<>();

        // Four chips with the default labels from conditionStr; the count has to match both that
        // array's length and the grid's four columns.
        for (int i = 0; i < 4; i++) {
            ConditionBean bean = new ConditionBean();
            bean.setMenu(conditionStr[i]);
            mConditionList.add(bean);
        }
        mRvCondition = new ConditionAdapter(mConditionList);
        rlvCondition.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rlvCondition.setAdapter(mRvCondition);
        mRvCondition.setOnClickListener(new ConditionAdapter.OnClickListener() {
            @Override
            public void onClick(ConditionBean bean, int pos) {
                // Toggling sel marks the tapped chip while its popup is open, and the app bar is
                // collapsed before the popup is shown against rlvCondition.
                bean.setSel(!bean.isSel());
                mRvCondition.notifyDataSetChanged();
                scrollToTop(false);
                showConditionPopWindow(bean, pos);
            }
        });

        rv_expertList.setLayoutManager(new LinearLayoutManager(getContext()));
        mArticlesAdapter = new ArticlesAdapter(null);
        rv_expertList.setAdapter(mArticlesAdapter);


        ItemSpaceDecoration decoration = new ItemSpaceDecoration(getContext());
        decoration.setOrizontal(0);
        decoration.setHideTop(true);
        decoration.setTop(5);


        // Four-column department grid with two decorations stacked on it; with nested scrolling
        // off, it moves with the outer layout rather than scrolling on its own.
        mRvDept.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRvDept.setNestedScrollingEnabled(false);
        mDeptAdapter = new HomeDeptAdapter(null);
        ItemSpaceDecoration decoration2 = new ItemSpaceDecoration(getContext());
        decoration2.setOrizontal(1);
        decoration2.setHideTop(true);
        decoration2.setSize(4);
        decoration2.setTop(5);
        mRvDept.addItemDecoration(decoration2);

        mRvDept.setAdapter(mDeptAdapter);

        ItemSpaceHorizontalDecoration decoration3 = new ItemSpaceHorizontalDecoration(getContext());
        decoration3.setSize(4);
        decoration3.setTop(5);
        decoration3.setHideTop(true);
        mRvDept.addItemDecoration(decoration3);

        mTwoChatAdapter = new ChatMessageListAdapter(null);
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg.setAdapter(mTwoChatAdapter);


        // Pull-to-refresh resets both page counters and clears isPrepared so the guarded
        // onRefreshView runs again. Load-more only advances the doctor page and repeats the active
        // doctor query; the doctor callbacks end the load-more spinner, while initData and the
        // doctor callbacks end the refresh spinner.
        mRefresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPage_r = 1;
                isPrepared = false;
                onRefreshView();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                mPage_r++;
                if (selectBean == null) {
                    initRecommendDoctor();
                } else {
                    initRecommendDoctor2(selectBean);
                }
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }
        });
    }

    /**
     * A new popup is created on each chip tap with that chip and its position; the cast requires
     * the view's context to be an Activity.
     */
    private void showConditionPopWindow(ConditionBean bean, int pos) {
        mPopWindow = new ConditionPopWindow(((Activity) getContext()), bean, pos, new ConditionPopWindow.OnPopWindowItemClickListener() {
            @Override
            public void onDoctorViewClick(TiaojianBean tiaojianBean) {
                // Applying a choice restarts the doctor list at page 1. A null choice clears the
                // filter and returns to the default query; otherwise it is kept in selectBean so
                // refresh and load-more reuse it.
                mPage_r = 1;
                if (tiaojianBean == null) {
                    selectBean = null;
                    initRecommendDoctor();
                } else {
                    selectBean = tiaojianBean;
                    initRecommendDoctor2(tiaojianBean);
                }
                mPopWindow.dismiss();
            }

            @Override
            public void onCallBlack(int tag, String s, int pos) {
                // Tag -1 resets the chip at the one-based pos to its default label: pos 2 resets
                // index 1 to the department label. Any other tag is a zero-based index whose chip
                // takes the chosen text s and is deselected, and every chip whose label differs
                // from s is deselected too.
                if (tag == -1) {
                    if (pos == 1) {
                        mConditionList.get(pos - 1).setMenu("全国");
                    }
                    if (pos == 2) {
                        mConditionList.get(pos - 1).setMenu("科室");
                    }
                    if (pos == 3) {
                        mConditionList.get(pos - 1).setMenu("职称");
                    }
                    if (pos == 4) {
                        mConditionList.get(pos - 1).setMenu("出诊状态");
                    }
                    mRvCondition.notifyDataSetChanged();
                } else {
                    mConditionList.get(tag).setMenu(s);
                    mConditionList.get(tag).setSel(false);
                    for (ConditionBean bean : mConditionList) {
                        if (!bean.getMenu().equals(s)) {
                            bean.setSel(false);
                        }
                    }
                    mRvCondition.notifyDataSetChanged();
                }


            }
        });
        // However the popup closes, all chips end unselected, undoing the toggle made in the click
        // handler.
        mPopWindow.setOnDismissListener(() -> {
            for (int i = 0; i < mConditionList.size(); i++) {
                mConditionList.get(i).setSel(false);
            }
            mRvCondition.notifyDataSetChanged();
        });
        mPopWindow.showPopupWindow(rlvCondition);
    }

    /**
     * Moves the app bar through its behavior: true sets the offset to 0, fully expanded, while
     * false sets it to minus the bar's height, pushing it fully out. Nothing happens when the
     * layout params carry no AppBarLayout.Behavior.
     */
    public void scrollToTop(boolean init) {
        AppBarLayout appBarLayout = mAppBarLayout;
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            if (init) {
                appBarLayoutBehavior.setTopAndBottomOffset(0);
            } else {
                appBarLayoutBehavior.setTopAndBottomOffset(-appBarLayout.getHeight());
            }
        }
    }

    /**
     * Fills banner, service tiles and departments from one home response and stops the refresh
     * spinner on success or error. An exception from a missing part is caught at the end and skips
     * the remaining steps: if getSiteModuleList() is null, the departments are not updated either.
     */
    private void initData() {
        HttpParam param = new HttpParam(UrlConfig.HOME).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<HomeBean>() {
                    @Override
                    public void onSuccess(HomeBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        mHomeBean = bean;
                        mRefresh.finishRefresh();
                        try {
                            if (page == 1) {
                                if (DataUtil.getSize2(bean.getSiteBannerList())) {
                                    initBanner(bean.getSiteBannerList());
                                    mBanner.setVisibility(VISIBLE);
                                } else {
                                    mBanner.setVisibility(GONE);
                                }

                                if (DataUtil.idNotNull(bean.getSiteModuleList().getModuleList())) {
                                    extractHealthUrl(bean.getSiteModuleList().getModuleList());

                                    List<HomeBean.SiteModuleListBean.ModuleListBean> moduleLists = new ArrayList<>();
                                    moduleLists.addAll(bean.getSiteModuleList().getModuleList());
                                    // Four or fewer modules get an extra tile with id -1 and the
                                    // more label, so three modules become four tiles; with five or
                                    // more no tile is added.
                                    if (bean.getSiteModuleList().getModuleList().size() <= 4) {
                                        HomeBean.SiteModuleListBean.ModuleListBean moduleListBean = new HomeBean.SiteModuleListBean.ModuleListBean();
                                        moduleListBean.setId(-1);
                                        moduleListBean.setModuleName("更多");
                                        moduleLists.add(moduleListBean);
                                    }
                                    mSecondModuleAdapter.setNewInstance(moduleLists);
                                }
                                if (DataUtil.idNotNull(bean.getDeptList())) {
                                    mDeptAdapter.setNewInstance(bean.getDeptList());
                                }
                            }
                        } catch (NullPointerException | IllegalStateException e) {
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        mRefresh.finishRefresh();
                    }
                });
    }

    /**
     * Fetches the first three doctors and drops each one whose doctorRcId equals the target ID of
     * a kept conversation, so nobody appears in both lists. The two adapters then get their data
     * and ShowLists chooses what is visible. Since only initMessageList calls it, this block
     * refreshes only after the IM step succeeds.
     */
    private void initData2() {
        HttpParam param = new HttpParam(UrlConfig.DOCTORLIST)
                .json(true)
                .param("pageNum", 1)
                .param("pageSize", 3)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<DoctorListBean>() {
                    @Override
                    public void onSuccess(DoctorListBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        doctorList.clear();

                        try {
                            if (DataUtil.idNotNull(bean.getList())) {

                                for (int i = 0; i < mConversationList.size(); i++) {
                                    for (int j = 0; j < bean.getList().size(); j++) {
                                        if (mConversationList.get(i).getTargetId().equals(bean.getList().get(j).getDoctorRcId())) {
                                            // Stepping j back after a removal keeps the index on
                                            // the element that slid into slot j. Example: doctors
                                            // A, B, C with a conversation for B: B is removed at j
                                            // = 1, j falls to 0, the loop raises it to 1, and C is
                                            // checked next.
                                            bean.getList().remove(j--);
                                        }
                                    }
                                }

                                doctorList.addAll(bean.getList());
                            }
                            rvMsg.setAdapter(mTwoChatAdapter);
                            mTwoChatAdapter.setNewInstance(mConversationList);
                            mHomeDoctorAdapter.setList(doctorList);
                            ShowLists();
                        } catch (NullPointerException | IllegalStateException e) {

                        }

                    }


                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);

                    }
                });

    }

    /**
     * With any conversation or doctor, the empty image hides and the chat-list button shows, and
     * the reverse when both lists are empty. More than two conversations (at most three are kept)
     * shows only the conversation list and hides the doctor list; with two or fewer both show,
     * after the conversation adapter is refreshed.
     */
    private void ShowLists() {
        if (mConversationList.size() + doctorList.size() > 0) {
            iv_no_doctor.setVisibility(GONE);
            mBtnExpertsRecommend.setVisibility(VISIBLE);
        } else {
            iv_no_doctor.setVisibility(VISIBLE);
            mBtnExpertsRecommend.setVisibility(GONE);
        }
        if (mConversationList.size() > 2) {
            rvMsg.setVisibility(VISIBLE);
            rvMsg2.setVisibility(GONE);
        } else {
            mTwoChatAdapter.notifyDataSetChanged();
            rvMsg.setVisibility(VISIBLE);
            rvMsg2.setVisibility(VISIBLE);
        }
    }


    /**
     * 提取《健康圈》跳转Url并保存本地
     */
    private void extractHealthUrl(List<HomeBean.SiteModuleListBean.ModuleListBean> moduleLists) {
        for (HomeBean.SiteModuleListBean.ModuleListBean moduleList : moduleLists) {
            if (moduleList.getModuleName().equals("健康圈")) {
                SPManager.sPutString("TAG_HEALTH_CIRCLE", moduleList.getJumpUrl());
                break;
            }
        }
    }


    /**
     * Image URLs are collected in the same order as the beans, so a click position indexes
     * straight back into bannerListBeans. Slides change every 3000 ms, and a click opens a web
     * page only for a non-empty URL with urlType 1; any other slide ignores the click.
     */
    private void initBanner(List<HomeBean.SiteBannerListBean> bannerListBeans) {
        List<String> imgList = new ArrayList<>();
        for (int i = 0; i < bannerListBeans.size(); i++) {
            imgList.add(bannerListBeans.get(i).getBannerImage());
        }
        mBanner.setImages(imgList)
                .setDelayTime(3000)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        if (!TextUtils.isEmpty(bannerListBeans.get(position).getBannerUrl())) {
                            if (bannerListBeans.get(position).getUrlType() == 1) {
                                String bannerUrl = bannerListBeans.get(position).getBannerUrl();
                                String bannerTitle = bannerListBeans.get(position).getBannerTitle();
                                AppManager.getInstance().goWeb(getContext(), bannerUrl, bannerTitle);
                            }
                        }
                    }
                })
                .start();

    }


    /**
     * Reads the first five articles. A non-empty page empties the old list object and then
     * replaces mArticleList with the new one; an empty page or an error leaves it unchanged.
     */
    private void initNews() {
        HttpParam param = new HttpParam(UrlConfig.INDEXARTICLE)
                .param("pageNum", 1)
                .param("pageSize", 5)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ArticlesBean>() {
                    @Override
                    public void onSuccess(ArticlesBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        List<ArticlesBean.PageListBean.ListBean> lists = data.getPageList().getList();
                        if (DataUtil.getSize2(lists)) {
                            mArticleList.clear();
                            mArticleList = lists;
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                    }
                });

    }


    /**
     * On success the user record is kept in memory in UserInfoCenter and as serialized JSON under
     * UserBean in SP; a null body changes neither.
     */
    private void initUserInfo() {//查询个人信息
        HttpParam param = new HttpParam(UrlConfig.USER_FIND)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<UserInfoBean>() {
                    @Override
                    public void onSuccess(UserInfoBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        if (bean != null) {
                            UserInfoCenter.getInstance().setUserInfoBean(bean);
                            SPManager.sPutString("UserBean", JsonUtils.serialize(bean));
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                    }
                });
    }


    /**
     * Called once from the constructor and not from onRefreshView, so pull-to-refresh does not
     * reload the cities.
     */
    private void getCityList() {
        HttpParam param = new HttpParam("/api/base/sys/region/listAll")
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<List<CityListBean>>() {
                    @Override
                    public void onSuccess(List<CityListBean> data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // An empty list keeps the previous cities.
                        if (DataUtil.idNotNull(data)) {
                            cityData = data;
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                    }
                });


    }

    /**
     * Reloaded on every full refresh; a non-empty result replaces deptData, an empty one keeps the
     * previous list.
     */
    private void getDeptList() {
        HttpParam param = new HttpParam("/api/hospital/dept/findDeptTree")
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<List<DeptBean>>() {
                    @Override
                    public void onSuccess(List<DeptBean> data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        if (data.size() > 0) {
                            deptData = data;
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                    }
                });

    }


    /**
     * 默认推荐专家
     */
    public void initRecommendDoctor() {
        // Unfiltered page of mPageSize_r (10) doctors at mPage_r. On page 1 with results, the four
        // chips are rebuilt with default, unselected labels and the adapter's data is replaced;
        // later pages append. An empty page sets the no-data view on the adapter and turns off
        // auto load-more.
        HttpParam param = new HttpParam(UrlConfig.FAMOUSDOCTOR_RLIST)
                .param("pageNum", mPage_r)
                .param("pageSize", mPageSize_r)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RFamousDoctorBean>() {
                    @Override
                    public void onSuccess(RFamousDoctorBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        // Sent on every successful page, load-more included, so each page
                        // schedules the popup-activity request again.
                        mHandler.sendEmptyMessageDelayed(REFRESH_DYNAMIC_RED_P_SHOW_FLAG, 300);

                        try {
                            List<RFamousDoctorBean.DoctorListBean> lists = data.getList();
                            if (DataUtil.idNotNull(lists)) {
                                if (mPage_r == 1) {
                                    if (mRvCondition != null && mConditionList != null) {
                                        mConditionList.clear();
                                        for (int i = 0; i < 4; i++) {
                                            ConditionBean bean = new ConditionBean();
                                            bean.setMenu(conditionStr[i]);
                                            bean.setSel(false);
                                            mConditionList.add(bean);
                                        }
                                        mRvCondition.notifyDataSetChanged();
                                    }
                                    mArticlesAdapter.setNewInstance(lists);
                                } else {
                                    mArticlesAdapter.addData(lists);
                                }
                            } else {
                                mArticlesAdapter.setEmptyView(R.layout.layout_no_data);
                                mRefresh.setEnableAutoLoadMore(false);
                            }
                        } catch (NullPointerException ignored) {

                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        mRefresh.finishLoadMore();
                        // Undoes the increment made by load-more so the next attempt asks for the
                        // same page; page 1 is never decremented.
                        if (mPage_r > 1) {
                            mPage_r--;
                        }
                    }
                });
    }

    /**
     * Default chip labels in chip order; initView and initRecommendDoctor build the four chips
     * from them.
     */
    String[] conditionStr = new String[]{"全国", "科室", "职称", "出诊状态"};

    /**
     * 条件选择推荐专家
     */
    public void initRecommendDoctor2(TiaojianBean bean) {
        // Maps the popup's text status to restStatus: the stopped label gives 2, the in-clinic
        // label gives 1, and anything else, null included, gives 0. Example: a bean whose
        // getTripartiteOpen() returns the in-clinic label sends restStatus 1 with the city,
        // department and title filters.
        int state = 0;
        if (bean.getTripartiteOpen() != null && bean.getTripartiteOpen().equals("停诊")) {
            state = 2;
        } else if (bean.getTripartiteOpen() != null && bean.getTripartiteOpen().equals("出诊中")) {
            state = 1;
        }
        HttpParam param = new HttpParam(UrlConfig.FAMOUSDOCTOR_RLIST)
                .param("pageNum", mPage_r)
                .param("pageSize", mPageSize_r)
                .param("cityCode", bean.getCityCode())
                .param("deptId", bean.getDeptId())
                .param("technicalTitles", bean.getTechnicalTitles())
                .param("restStatus", state)
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RFamousDoctorBean>() {
                    @Override
                    public void onSuccess(RFamousDoctorBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        mRefresh.finishLoadMore();
                        mRefresh.finishRefresh();
                        mHandler.sendEmptyMessageDelayed(REFRESH_DYNAMIC_RED_P_SHOW_FLAG, 300);
                        try {
                            List<RFamousDoctorBean.DoctorListBean> lists = data.getList();
                            // Unlike the default query, the chips keep their chosen labels.
                            // Results on any page hide rl_no_data and show the list; an empty
                            // first page swaps the list for rl_no_data and turns off auto
                            // load-more, while an empty later page changes nothing.
                            if (DataUtil.idNotNull(lists)) {
                                if (mPage_r == 1) {
                                    mArticlesAdapter.setNewInstance(lists);
                                } else {
                                    mArticlesAdapter.addData(lists);
                                }
                                rl_no_data.setVisibility(GONE);
                                rv_expertList.setVisibility(VISIBLE);
                            } else {
                                if (mPage_r == 1) {
                                    mArticlesAdapter.setEmptyView(R.layout.layout_no_data);
                                    rl_no_data.setVisibility(VISIBLE);
                                    rv_expertList.setVisibility(GONE);
                                    mRefresh.setEnableAutoLoadMore(false);
                                }
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        mRefresh.finishLoadMore();
                        if (mPage_r > 1) {
                            mPage_r--;
                        }
                    }
                });
    }


    /**
     * Requests the current popup activity with jumpApp 2 and an empty jumpWindowId. Null image
     * fields become empty strings before reaching the dialog. If the host activity is already
     * finishing, nothing is set or shown; otherwise the dialog gets its data and message 3 shows
     * it 300 ms later, where the finishing check runs again.
     */
    public void initDynamicAction() {
        HttpParam param = new HttpParam("/api/base/activity/jumpWindow/getActJumpWindow")
                .param("jumpApp", 2)//弹窗链接类型
                .param("jumpWindowId", "")
                .json(true)
                .post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ActionRedPBean>() {
                    @Override
                    public void onSuccess(ActionRedPBean bean, Map<String, String> headers) {
                        super.onSuccess(bean, headers);
                        if (bean != null) {
                            String bgImg = bean.getJumpBgImg();
                            String btImg = bean.getJumpButtonImg();
                            if (TextUtils.isEmpty(bgImg)) {
                                bgImg = "";
                            }
                            if (TextUtils.isEmpty(btImg)) {
                                btImg = "";
                            }
                            if (mRedPDialog != null) {
                                boolean isJumpBtnEffective = bean.isJumpButtonEffective();
                                bean.getJumpStatus();
                                String jumpCode = bean.getJumpCode();

                                if (((Activity) getContext()).isFinishing()) {
                                    return;
                                }

                                mRedPDialog.setSynamicData(bean.getId(), btImg, bgImg, bean.getJumpUrl(), jumpCode, isJumpBtnEffective);
                                mHandler.sendEmptyMessageDelayed(REFRESH_DYNAMIC_RED_P_FLAG, 300);
                            }

                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });

    }

    /**
     * Unlike initData, it always appends the extra tile with id -1 whatever the module count, and
     * it leaves banner and departments untouched. An empty result keeps the current tiles.
     */
    public void initServiceModuleData() {
        HttpParam param = new HttpParam(UrlConfig.SITEMODULELIST).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<List<HomeBean.SiteModuleListBean.ModuleListBean>>() {
                    @Override
                    public void onSuccess(List<HomeBean.SiteModuleListBean.ModuleListBean> data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        try {
                            if (DataUtil.getSize2(data)) {
                                List<HomeBean.SiteModuleListBean.ModuleListBean> moduleLists = new ArrayList<>();
                                moduleLists.addAll(data);
                                HomeBean.SiteModuleListBean.ModuleListBean moduleListBean = new HomeBean.SiteModuleListBean.ModuleListBean();
                                moduleListBean.setId(-1);
                                moduleListBean.setModuleName("更多");
                                moduleLists.add(moduleListBean);
                                mSecondModuleAdapter.setNewInstance(moduleLists);
                            }
                        } catch (NullPointerException ignored) {
                        }
                    }

                });
    }


    private void initTopBar() {
        StatusBarUtils.setStatusBarView(getContext(), new View[]{mTbar});
    }

    /**
     * Starts banner rotation; onStop pauses it again.
     */
    public void onStart() {
        mBanner.startAutoPlay();
    }

    public void onStop() {
        mBanner.stopAutoPlay();
    }


    /**
     * One handler for nine bound views. Messages and the chat-list button open native screens and
     * scanning opens the code scanner; the rest open web pages through AppManager, each with a
     * title except search. The city label opens the city chooser page.
     */
    @OnClick({R.id.iv_scan, R.id.iv_home_hb, R.id.iv_experts_consult, R.id.iv_msg, R.id.ll_search, R.id.iv_home_wideDrug,
            R.id.iv_quick_consult, R.id.tv_city, R.id.btn_experts_recommend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_msg://消息
                Intent intent = HolderActivity.of(getContext(), ChatFragment.class);
                getContext().startActivity(intent);
                break;
            case R.id.iv_scan://扫一扫
                CommonUtil.startActivity(getContext(), ActivityScanerCode.class);
                break;
            case R.id.ll_search://搜索
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.SEARCH_HOSPITAL_DOCTOR);
                break;
            case R.id.iv_home_hb:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HOME_HEALTH_BOOK, "健康百科");
                break;
            case R.id.iv_home_wideDrug:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.DRUGPRESCRI, "家庭诊室");
                break;
            case R.id.iv_experts_consult://专家问诊
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HOME_EXPERT_CONSULT, "专家问诊");
                break;
            case R.id.iv_quick_consult://快速问诊
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HOME_QUICK_CONSULT, "快速问诊");
                break;
            case R.id.tv_city:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CITYCHOOSE, "选择城市");
                break;
            case R.id.btn_experts_recommend:
                CommonUtil.startActivity(getContext(), ChatListActivity.class);
                break;
        }
    }

    /**
     * Sets the city label directly; initLocation's callback writes the same TextView, so whichever
     * runs last decides the text.
     */
    public void setText(String area) {
        mTvCity.setText(area);
    }


}
