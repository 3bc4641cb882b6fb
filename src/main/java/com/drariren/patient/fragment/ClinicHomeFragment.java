/*
 * Shows one clinic's home page: a header with logo, name and follow state, a list of services, up
 * to three doctors, a strip of service cards and a paged list of patient reviews. initView reads
 * doctorId and roomId from the arguments and sets up the tabs, the app bar fade and review paging.
 * initData posts both ids to /api/core/room/index and fills the header, the service list and the
 * doctor rows. When either argument is empty, it is filled from that response. initListener
 * requests the service cards and the first page of reviews. Those requests send whatever doctorId
 * and roomId hold when they run, so their content depends on whether initData's callback has
 * already filled them. The tab bar and the NestedScrollView follow each other through the shared
 * scrollviewFlag.
 */
package com.drariren.patient.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.drariren.patient.R;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.adaptor.ServiceCardAdapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.dialog.DoctorProvideDialog;
import com.drariren.patient.dialog.DoctorSelectDialog;
import com.drariren.patient.dialog.ShareBottomDialog;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.model.ClinicServerCardBean;
import com.drariren.patient.model.IconBean;
import com.drariren.patient.model.RoomEvaluteBean;
import com.drariren.patient.model.RoomHomeBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.StatusBarUtils;
import com.drariren.patient.view.ItemSpaceDecoration;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.Error;
import com.lib.other.DateTimeUtil;
import com.lib.roundview.RoundTextView;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.RxTextTool;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUIBasicTabSegment;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Holds the bound views and the state shared with the three inner adapters. Those adapters read
 * doctorId, roomId, isTransform, formDoctorId and formConsultId from this instance when they open
 * dialogs, so each dialog gets the values current at the moment of the click.
 */
public class ClinicHomeFragment extends BaseFragment {

    @BindView(R.id.iv_clinic_head)
    QMUIRadiusImageView ivClinicHead;
    @BindView(R.id.tv_clinic_name)
    TextView tvClinicName;
    @BindView(R.id.btn_summary)
    QMUIRoundRelativeLayout btnSummary;
    @BindView(R.id.tab)
    QMUITabSegment2 mTabSegment;
    @BindView(R.id.rv_evaluate)
    RecyclerView rvEvaluate;
    @BindView(R.id.rv_doctor_provide)
    RecyclerView rvDoctorProvide;
    @BindView(R.id.view1)
    RelativeLayout mView1;
    @BindView(R.id.view2)
    RelativeLayout mView2;
    @BindView(R.id.view3)
    TextView mView3;

    @BindView(R.id.app_bar)
    AppBarLayout mAppBar;
    @BindView(R.id.collapsing_topbar_layout)
    CollapsingToolbarLayout collapsingTopbarLayout;

    @BindView(R.id.tv_clini_summary)
    TextView tvCliniSummary;
    @BindView(R.id.btn_doc_more)
    TextView mBtnDocMore;
    @BindView(R.id.scrollview)
    NestedScrollView scrollview;

    @BindView(R.id.iv_privode)
    ImageView mIvPrivode;
    @BindView(R.id.iv_follow)
    ImageView mIvFollow;
    @BindView(R.id.iv_share)
    ImageView mIvShare;


    @BindView(R.id.rv_doctor_list)
    RecyclerView rvDoctorList;


    private DoctorAdapter mDoctorAdapter;
    /**
     * Starts as an empty bean and is replaced by the /api/core/room/index response when it is not
     * null. btnPhone and btnFollow read getRoomInfo() from this field, so they act on the latest
     * loaded room.
     */
    RoomHomeBean mRoomHomeBean = new RoomHomeBean();

    @BindView(R.id.ubar)
    LinearLayout mUbar;
    @BindView(R.id.topbar)
    Toolbar topbar;
    @BindView(R.id.btn_back)
    RelativeLayout mBtnBack;
    @BindView(R.id.btn_share)
    RelativeLayout mBtnShare;

    @BindView(R.id.view_top)
    RelativeLayout mViewTop;
    @BindView(R.id.tv_top_clinic_name)
    TextView tvTopClinicName;
    @BindView(R.id.iv_top_clinic_head)
    QMUIRadiusImageView ivTopClinicHead;
    @BindView(R.id.iv_clinic_phone)
    ImageView ivClinicPhone;
    @BindView(R.id.v_bg)
    ImageView vBg;
    @BindView(R.id.rlv_serviceCoupon)
    RecyclerView rlv_serviceCoupon;
    @BindView(R.id.hsv_serviceCoupon)
    HorizontalScrollView hsv_serviceCoupon;
    @BindView(R.id.rl_serviceCard)
    RelativeLayout rl_serviceCard;
    @BindView(R.id.tv_lookAllCoupon)
    TextView tv_lookAllCoupon;
    @BindView(R.id.no_ar_blue)
    ImageView noArBlue;

    /**
     * Filled with the default display's metrics in initView and passed to every ServiceCardAdapter
     * that initPCardList creates, so initView must run before the card request returns.
     */
    private DisplayMetrics dm;
    /**
     * Comes from the "doctorId" argument, defaulting to "". When it is still empty after initData
     * succeeds, it is set to the room's masterId. The summary link, the review query, the card
     * query and every doctor-selection dialog use it.
     */
    private String doctorId;
    private String roomId;
    private boolean isExpand = false; // 是否展开全部服务类型
    /**
     * One-based page number sent as pageNum for reviews. It stays at 1 for the first request, and
     * onError only steps it back when it is above 1.
     */
    private int page = 1;
    /**
     * Built on the first consult tap and reused afterwards through refreshData, so a single dialog
     * instance serves every doctor row.
     */
    private DoctorProvideDialog mDoctorProvideDialog;
    private EvaluationAdapter mEvaluationAdapter;
    /**
     * hospitalName, technicalTitles, doctorDept, doctorName, doctorAvatar and doctorInviteCode are
     * copied from the first doctor in the room response. share() builds its link and text from
     * them.
     */
    private String hospitalName;
    private String technicalTitles;
    private String doctorDept;
    private String doctorName;
    private String doctorAvatar;
    private String doctorInviteCode;
    private DoctorSelectDialog mDoctorSelectDialog;
    /**
     * Snapshot of the selected tab, taken at each scroll event. It is compared with the tab that
     * the scroll position calls for.
     */
    private int tabIndex = 0;
    /**
     * Set to true only just before a scroll-driven selectTab and cleared at the end of every
     * onTabSelected. It therefore affects exactly one selection.
     */
    private boolean scrollviewFlag;

    /**
     * Rebuilt from getDoctorProfessionList on each successful initData and handed to
     * ProfessionAdapter, which shows these very entries.
     */
    List<IconBean> allProfessionList = new ArrayList<>();
    List<ClinicServerCardBean.ClinicItemBean> mServiceCardList = new ArrayList<>();
    private ProfessionAdapter mProfessionAdapter;
    /**
     * formDoctorId and formConsultId stay "" unless the arguments carry isTransform set to true.
     * They are passed unchanged to the doctor list page and to both dialogs.
     */
    private String formDoctorId = "";
    private String formConsultId = "";
    private boolean isTransform = false;

    @Override
    public int initLayout() {
        return R.layout.fragment_clinic_home;
    }

    @OnClick(R.id.btn_summary)
    void btnSummary() {
        // Appends doctorId to the summary URL. Before initData has filled an empty doctorId, the
        // URL ends with an empty string.
        AppManager.getInstance().goWeb(context, WebUrlConfig.DOCTOR_INFO_MORE + doctorId);
    }

    @OnClick(R.id.iv_privode)
    void btnExpandPrivode() {
        // The arrow and list get the toggled value first and the flag flips afterwards, so both
        // always describe the same new state.
        setArrowSpin(!isExpand);
        isExpand = !isExpand;
    }

    @OnClick(R.id.btn_share)
    void share() {
        String inviteCode = AppPreferenceManager.getInstance().getInviteCode();
        // Combines the current user's stored invite code with the first doctor's invite code. The
        // title and content are built from the fields that initData copied from that doctor.
        String shareUrl = WebUrlConfig.DOCTOR_INVITE + inviteCode + "&doctorCode=" + doctorInviteCode;
        String shareTitle = "你的好友向您推荐了" + doctorName + "医生";
        String shareContent = doctorName + " " + doctorDept + " " + technicalTitles + "\n" + hospitalName;

        final ShareBottomDialog.Builder bbBuilder = new ShareBottomDialog.Builder();
        bbBuilder.setShareUrl(shareUrl);
        bbBuilder.setShareTitle(shareTitle);
        bbBuilder.setPic_url(doctorAvatar);
        bbBuilder.setShareContent(shareContent);
        ShareBottomDialog dialog = bbBuilder.build();
        // Both channel callbacks are empty, so the fragment does nothing more after the user picks
        // a share target.
        dialog.setOnBottomClickListener(new ShareBottomDialog.OnBottomEvaluateListener() {
            @Override
            public void onWx() {
            }

            @Override
            public void onCircle() {
            }
        });
        // Showing the dialog with the child fragment manager ties it to this fragment rather than
        // to the host activity.
        dialog.show(getChildFragmentManager(), "share11");
    }

    @OnClick(R.id.btn_doc_more)
    void btnDocMore() {
        // Opens the full doctor list for this clinic with an empty professionType. isTransform is
        // always true here, whatever this fragment received, while the two "from" ids are passed
        // through as they are, possibly "".
        Bundle bundle = new Bundle();
        bundle.putString("id", doctorId);
        bundle.putString("roomId", roomId);
        bundle.putString("professionType", "");
        bundle.putString("title", "全部医师");
        bundle.putBoolean("isTransform", true);
        bundle.putString("formDoctorId", formDoctorId);
        bundle.putString("formConsultId", formConsultId);
        Intent intent = HolderActivity.of(getContext(), ClinicIndexDoctorFragment.class, bundle);
        getContext().startActivity(intent);
    }

    @OnClick(R.id.iv_clinic_phone)
    void btnPhone() {
        // Only dials when the room has a phone number. ACTION_DIAL opens the dialer with the
        // number filled in and does not place the call itself.
        if (!TextUtils.isEmpty(mRoomHomeBean.getRoomInfo().getRoomPhone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + mRoomHomeBean.getRoomInfo().getRoomPhone()));
            getContext().startActivity(intent);
        }
    }

    @OnClick(R.id.btn_follow)
    void btnFollow() {
        // Sends the room id as a JSON POST body. The same request is sent whether the room is
        // currently followed or not, and the local state is only flipped after a successful reply.
        HttpParam param = new HttpParam("/api/user/follow/follow")
                .param("targetId", mRoomHomeBean.getRoomInfo().getId())
                .param("targetType", 3)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String s, Map<String, String> ext) {
                        super.onSuccess(s, ext);
                        // Flips the icon and the flag from the current value. For example, a
                        // followed room (getFollow() true) switches to the normal icon and false.
                        // On error nothing changes except a toast.
                        if (mRoomHomeBean.getFollow()) {
                            mIvFollow.setBackgroundResource(R.drawable.ic_collect_normal);
                            mRoomHomeBean.setFollow(false);
                        } else {
                            mIvFollow.setBackgroundResource(R.drawable.ic_collect_select);
                            mRoomHomeBean.setFollow(true);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> ext) {
                        super.onError(error, ext);
                        ToastUtils.showToast(error.getMessage());
                    }

                });
    }

    /**
     * Rotates the arrow to an absolute angle, 180 degrees when expanded and 0 when collapsed, over
     * 200 ms with deceleration. Repeated calls with the same value therefore do not add up. The
     * adapter null check skips everything when tapped before initData has built the list.
     */
    private void setArrowSpin(boolean isExpand) {
        if (mProfessionAdapter == null) return;

        if (isExpand) {
            ViewCompat.animate(mIvPrivode)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .rotation(180)
                    .start();
            // Turning the cap off lets getItemCount report every profession again, and
            // notifyDataSetChanged redraws the list.
            mProfessionAdapter.setShowOnlyTwo(false);
        } else {
            ViewCompat.animate(mIvPrivode)
                    .setDuration(200)
                    .setInterpolator(new DecelerateInterpolator())
                    .rotation(0)
                    .start();
            mProfessionAdapter.setShowOnlyTwo(true);
        }
    }

    @Override
    public void initView() {
        mBtnBack.setOnClickListener(v -> {
            popBackStack();
        });
        StatusBarUtils.setStatusBarView(getContext(), new View[]{mUbar});
        // Missing "doctorId" or "roomId" keys become "", which initData later replaces from the
        // room response. getArguments() must be non-null here.
        doctorId = getArguments().getString("doctorId", "");
        roomId = getArguments().getString("roomId", "");
        // The "from" ids are read only when the isTransform key exists and is true. Otherwise they
        // keep their "" defaults.
        if (getArguments().containsKey("isTransform")) {
            this.isTransform = getArguments().getBoolean("isTransform", false);
            if (isTransform) {
                formDoctorId = getArguments().getString("formDoctorId", "");
                formConsultId = getArguments().getString("formConsultId", "");
            }
        }
        // Horizontal layout for the service-card row that initPCardList fills.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // Spacing for the horizontal card row, with the top and left edges hidden by the
        // decoration's own setters.
        ItemSpaceDecoration decoration = new ItemSpaceDecoration(getContext());
        decoration.setOrizontal(1);
        decoration.setHideTop(true);
        decoration.setHideLeft(true);
        decoration.setSize(999);
        decoration.setLeft(9);
        rlv_serviceCoupon.addItemDecoration(decoration);
        rlv_serviceCoupon.setLayoutManager(linearLayoutManager);

        // Reads the full default display size into dm before any card adapter needs it.
        dm = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);

        // Tab order matters: indices 0, 1 and 2 map to rvDoctorProvide, mView2 and mView3, both in
        // onTabSelected and in the scroll listener.
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        mTabSegment.setIndicator(new QMUITabIndicator(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.bg_indicator)), false, true));
        // Each tab uses 15dp text when unselected and 17dp when selected.
        mTabSegment.addTab(builder.setText("医师服务").setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(17)).build(getContext()));
        mTabSegment.addTab(builder.setText("医师团队").setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(17)).build(getContext()));
        mTabSegment.addTab(builder.setText("患者评价").setTextSize(QMUIDisplayHelper.dpToPx(15), QMUIDisplayHelper.dpToPx(17)).build(getContext()));
        mTabSegment.setMode(QMUIBasicTabSegment.MODE_FIXED);
        // Selecting tab 0 before the listener is added keeps this initial selection from scrolling
        // the page.
        mTabSegment.selectTab(0);
        mTabSegment.addOnTabSelectedListener(new QMUIBasicTabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {

                // Only selections that come from a tap scroll the page. Every call then clears the
                // flag, so the next tap scrolls again.
                if (!scrollviewFlag) {
                    switch (index) {
                        case 0:
                            // getTop() is relative to the view's parent, so these targets match
                            // scroll offsets only while each target sits directly in the scroll
                            // view's content layout.
                            scrollview.scrollTo(0, rvDoctorProvide.getTop());
                            break;
                        case 1:
                            scrollview.scrollTo(0, mView2.getTop());
                            break;
                        case 2:
                            scrollview.scrollTo(0, mView3.getTop());
                            break;
                    }
                }
                scrollviewFlag = false;
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {

            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

        // Fades the top bar in as the app bar collapses. The offset i is 0 when fully expanded and
        // becomes more negative while collapsing.
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // maxDis is 180dp minus 50dp, which is 130dp of travel. At density 3 that is
                // 390px: i = -195 gives process 0.5 and alpha 127 (about half visible). For any i
                // at or below -390, process clamps to 0 and alpha to 255, fully opaque.
                int limitH = QMUIDisplayHelper.dp2px(getContext(), 50);
                float maxDis = QMUIDisplayHelper.dp2px(getContext(), 180) - limitH;
                float process = Math.max((maxDis - -i) / maxDis, 0);
                int alpha = Math.abs((int) ((1 - process) * 255));
                mViewTop.setAlpha(alpha / 255f);
                mUbar.setAlpha(alpha / 255f);
            }
        });

        // Starts with no reviews. The first page arrives through initEvalute's setNewInstance.
        mEvaluationAdapter = new EvaluationAdapter(null);
        rvEvaluate.setAdapter(mEvaluationAdapter);
        rvEvaluate.setLayoutManager(new LinearLayoutManager(getContext()));
        // The load-more module calls this when the list scrolls to its end, as long as loading is
        // still enabled.
        mEvaluationAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request is sent; a failed request steps it back.
                page += 1;
                initEvalute();
            }
        });

        // View.setOnScrollChangeListener exists only from API 23. Below that, scrolling never
        // changes the selected tab, though tapping a tab still scrolls.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // scrollviewFlag is set right before each selectTab below so onTabSelected can
                    // tell that this selection came from scrolling and not from a tap.
                    tabIndex = mTabSegment.getSelectedIndex();
                    // The tab is chosen from where scrollY falls relative to the section tops. For
                    // example, with mView2 at 800 and mView3 at 1500, scrollY 900 selects tab 1
                    // and scrollY 1600 selects tab 2.
                    if (scrollY < mView2.getTop()) {
                        // Only switches when the tab actually differs, so a scroll within one
                        // section does not set the flag or reselect the tab.
                        if (tabIndex != 0) {
                            scrollviewFlag = true;
                            mTabSegment.selectTab(0);
                        }
                    } else if ((scrollY >= mView2.getTop()) && (scrollY < mView3.getTop())) {
                        if (tabIndex != 1) {
                            scrollviewFlag = true;
                            mTabSegment.selectTab(1);
                        }
                    } else if (scrollY >= mView3.getTop()) {
                        if (tabIndex != 2) {
                            scrollviewFlag = true;
                            mTabSegment.selectTab(2);
                        }
                    }

                }
            });
        }
    }

    /**
     * Requests one page of ten reviews for the room, using the current page. On a reply it either
     * replaces the list (page 1) or appends to it, and it ends loading when the server reports no
     * next page.
     */
    private void initEvalute() {
        String reqDoctorId = null;
        // An empty doctorId is sent as null instead of "".
        if (!TextUtils.isEmpty(doctorId)) {
            reqDoctorId = doctorId;
        }
        HttpParam param = new HttpParam("/api/core/room/findRoomEvaluate")
                .param("pageNum", page)
                .param("pageSize", 10)
                .param("doctorId", reqDoctorId)
                .param("roomId", roomId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RoomEvaluteBean>() {
                    @Override
                    public void onSuccess(RoomEvaluteBean bean, Map<String, String> ext) {
                        super.onSuccess(bean, ext);
                        // Pages with a next page: page 1 replaces the adapter data and later pages
                        // append to it. loadMoreComplete then lets the module fire again.
                        if (bean.getPaginator().isHasNextPage()) {
                            if (page == 1) {
                                mEvaluationAdapter.setNewInstance(bean.getList());
                            } else {
                                mEvaluationAdapter.addData(bean.getList());
                            }
                            mEvaluationAdapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // On the last page, page 1 replaces the data only when the total is
                            // above 0, so an empty first reply leaves the adapter as it is.
                            // Loading is then disabled and marked as ended, so onLoadMore does not
                            // fire again.
                            if (page == 1) {
                                if (bean.getPaginator().getTotal() > 0) {
                                    mEvaluationAdapter.setNewInstance(bean.getList());
                                }
                            } else {
                                mEvaluationAdapter.addData(bean.getList());
                            }

                            if (mEvaluationAdapter != null) {
                                mEvaluationAdapter.getLoadMoreModule().setEnableLoadMore(false);
                                mEvaluationAdapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> ext) {
                        super.onError(error, ext);
                        ToastUtils.showToast(error.getMessage());
                        // A failed first page only shows a toast. Later pages undo the advance
                        // from onLoadMore and show the module's failure state, so the same page
                        // can be retried.
                        if (page > 1) {
                            page--;
                            mEvaluationAdapter.getLoadMoreModule().loadMoreFail();
                        }
                    }

                });

    }

    private View getEmptyDataView() {
        // Passing rvEvaluate with attachToRoot false lets the inflated view take its layout params
        // from the list without being added to it.
        View noDataView = getLayoutInflater().inflate(R.layout.layout_no_data, rvEvaluate, false);
        return noDataView;
    }

    @Override
    public void initData() {
        // Sends both ids, either of which may still be "" when it came without an argument. The
        // callback below fills them from the room info.
        HttpParam param = new HttpParam("/api/core/room/index")
                .param("doctorId", doctorId)
                .param("roomId", roomId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<RoomHomeBean>() {
                    @Override
                    public void onSuccess(RoomHomeBean roomHomeBean, Map<String, String> ext) {
                        super.onSuccess(roomHomeBean, ext);
                        if (roomHomeBean != null) {
                            mRoomHomeBean = roomHomeBean;
                            // Backfills empty ids from the response, turning the numeric ids into
                            // strings with + "". Later review requests, card requests and dialogs
                            // then use them.
                            if (TextUtils.isEmpty(doctorId)) {
                                doctorId = mRoomHomeBean.getRoomInfo().getMasterId() + "";
                            }
                            if (TextUtils.isEmpty(roomId)) {
                                roomId = mRoomHomeBean.getRoomInfo().getId() + "";
                            }

                            // The expanded header and the collapsed top bar get the same logo,
                            // with a default drawable, and the same name.
                            ImageLoader.getInstance().displayImage(ivClinicHead, roomHomeBean.getRoomInfo().getLogo(), R.drawable.ic_room_logo_default);
                            ImageLoader.getInstance().displayImage(ivTopClinicHead, roomHomeBean.getRoomInfo().getLogo(), R.drawable.ic_room_logo_default);

                            tvClinicName.setText(roomHomeBean.getRoomInfo().getRoomName());
                            tvTopClinicName.setText(roomHomeBean.getRoomInfo().getRoomName());

                            tvCliniSummary.setText(roomHomeBean.getRoomInfo().getDescription());
                            if (roomHomeBean.getFollow()) {
                                mIvFollow.setBackgroundResource(R.drawable.ic_collect_select);
                            } else {
                                mIvFollow.setBackgroundResource(R.drawable.ic_collect_normal);
                            }

                            // Cleared first so that a second successful load does not add the
                            // professions twice.
                            allProfessionList.clear();
                            if (DataUtil.idNotNull(roomHomeBean.getDoctorProfessionList())) {
                                // Each profession number becomes an IconBean holding its display
                                // name from CommonUtil and the number as a string id.
                                // ProfessionAdapter passes that id on as professionType.
                                for (int i = 0; i < roomHomeBean.getDoctorProfessionList().size(); i++) {
                                    IconBean iconBean = new IconBean();
                                    int profession = roomHomeBean.getDoctorProfessionList().get(i);
                                    String title = CommonUtil.getProfessionTypeName(profession);
                                    iconBean.setTitle(title);
                                    iconBean.setId(profession + "");
                                    allProfessionList.add(iconBean);
                                }
                            }

                            // A new adapter is made on every success. This is also the point where
                            // setArrowSpin stops returning early.
                            mProfessionAdapter = new ProfessionAdapter(allProfessionList);
                            rvDoctorProvide.setLayoutManager(new LinearLayoutManager(context));
                            rvDoctorProvide.setAdapter(mProfessionAdapter);
                            // More than two professions are capped to two, with the arrow visible.
                            // For example, 3 professions show 2 until the arrow is tapped. With
                            // two or fewer, the arrow is hidden.
                            if (allProfessionList.size() > 2) {
                                mProfessionAdapter.setShowOnlyTwo(true);
                            } else {
                                mIvPrivode.setVisibility(View.GONE);
                            }

                            // The first doctor supplies the share fields. At most three doctors
                            // are listed here: 5 doctors show indices 0 to 2, and the full list
                            // opens through btn_doc_more.
                            List<RoomHomeBean.DoctorInfoListBean> doctorInfo = new ArrayList<>();
                            if (DataUtil.idNotNull(roomHomeBean.getDoctorInfoList())) {
                                if (roomHomeBean.getDoctorInfoList().size() > 0) {
                                    doctorAvatar = roomHomeBean.getDoctorInfoList().get(0).getAvatar();
                                    doctorInviteCode = roomHomeBean.getDoctorInfoList().get(0).getInviteCode();
                                    doctorName = roomHomeBean.getDoctorInfoList().get(0).getName();
                                    hospitalName = roomHomeBean.getDoctorInfoList().get(0).getHospitalName();
                                    doctorDept = roomHomeBean.getDoctorInfoList().get(0).getDeptName();
                                    technicalTitles = roomHomeBean.getDoctorInfoList().get(0).getTechnicalTitles();
                                }
                                if (roomHomeBean.getDoctorInfoList().size() <= 3) {
                                    doctorInfo.addAll(roomHomeBean.getDoctorInfoList());
                                } else {
                                    for (int i = 0; i < 3; i++) {
                                        doctorInfo.add(roomHomeBean.getDoctorInfoList().get(i));
                                    }
                                }
                            }
                            mDoctorAdapter = new DoctorAdapter(doctorInfo);
                            rvDoctorList.setLayoutManager(new LinearLayoutManager(getContext()));
                            rvDoctorList.setAdapter(mDoctorAdapter);
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> ext) {
                        super.onError(error, ext);
                        ToastUtils.showToast(error.getMessage());
                    }

                });
    }

    @Override
    public void initListener() {
        // Loads the service cards, then page 1 of reviews, with the ids these fields hold at this
        // moment.
        initPCardList();
        initEvalute();
    }

    public void initPCardList() {
        // Requests the first five service cards for doctorId. When the list fails
        // DataUtil.idNotNull, the whole horizontal strip is hidden.
        HttpParam param = new HttpParam("/api/core/card/serviceCard/findCardPageListByDoctorIdParam")
                .param("pageNum", 1)
                .param("pageSize", 5)
                .param("doctorId", doctorId)
                .json(true)
                .post();

        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ClinicServerCardBean>() {
                    @Override
                    public void onSuccess(ClinicServerCardBean bean, Map<String, String> ext) {
                        super.onSuccess(bean, ext);
                        if (bean != null) {
                            if (!DataUtil.idNotNull(bean.getList())) {
                                hsv_serviceCoupon.setVisibility(View.GONE);
                            } else {
                                hsv_serviceCoupon.setVisibility(View.VISIBLE);
                                // A new card adapter is built each time, using the screen metrics
                                // saved in initView.
                                mCardAdapter = new ServiceCardAdapter(getContext(), bean.getList(), dm);
                                rlv_serviceCoupon.setAdapter(mCardAdapter);
                            }
                        }
                    }

                    @Override
                    public void onError(Error error, Map<String, String> ext) {
                        super.onError(error, ext);
                        ToastUtils.showToast(error.getMessage());
                    }

                });
    }

    private ServiceCardAdapter mCardAdapter;

    /**
     * Creates the doctor-selection dialog on first use and afterwards refreshes and reshows the
     * same instance. returnType carries the string "17", "18" or "19", which ProfessionAdapter
     * pairs with its 图文, 语音 and 视频 buttons.
     */
    private void selectDoctorDialog(String doctorId, String professionType, String returnType, String roomId,
                                    boolean isTransform, String formDoctorId, String formConsultId) {
        if (mDoctorSelectDialog == null) {
            mDoctorSelectDialog = new DoctorSelectDialog(context, doctorId, professionType, returnType, roomId,
                    isTransform, formDoctorId, formConsultId);
        } else {
            mDoctorSelectDialog.refreshData(doctorId, professionType, returnType, roomId, isTransform, formDoctorId,
                    formConsultId);
        }
        mDoctorSelectDialog.show();
    }

    /**
     * Renders one doctor row: title tag, rest badge, price labels for the open services, and a
     * consult button. The consult button builds the service options for that doctor.
     */
    class DoctorAdapter extends BaseQuickAdapter<RoomHomeBean.DoctorInfoListBean, BaseViewHolder> {

        public DoctorAdapter(@Nullable List<RoomHomeBean.DoctorInfoListBean> data) {
            super(R.layout.item_clinic_home_doctor, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RoomHomeBean.DoctorInfoListBean item) {
            TextView tvTag = helper.getView(R.id.tv_tag);
            TextView tvRest = helper.getView(R.id.tv_rest);

            String practiceRegistry = item.getTechnicalTitles();
            tvTag.setText(practiceRegistry);
            // An empty title uses INVISIBLE rather than GONE, so the tag keeps its space in the
            // row.
            if (TextUtils.isEmpty(practiceRegistry)) {
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                tvTag.setVisibility(View.VISIBLE);
            }
            Boolean rest = item.getRest();
            if (rest) {
                tvRest.setVisibility(View.VISIBLE);
            } else {
                tvRest.setVisibility(View.GONE);
            }

            // All three price labels are hidden first because rows are recycled. Without this, a
            // row would keep labels from the doctor it showed before.
            TextView tvTw = helper.getView(R.id.tv_tw);
            TextView tvYy = helper.getView(R.id.tv_yy);
            TextView tvSp = helper.getView(R.id.tv_sp);
            tvTw.setVisibility(View.GONE);
            tvYy.setVisibility(View.GONE);
            tvSp.setVisibility(View.GONE);

            // Shows a label for each open service whose id, read as a string, is "17", "18" or
            // "19". Each label is the service word in the text color followed by the currency sign
            // and the price in the money color. Other ids are ignored.
            if (DataUtil.getSize2(item.getBusDoctorProvideOpenDetailsVoList())) {
                for (int i = 0; i < item.getBusDoctorProvideOpenDetailsVoList().size(); i++) {
                    String des = item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceName();
                    String price = item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount();
                    String serviceId = item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() + "";
                    if (serviceId.equals("17")) {
                        tvTw.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("图文").setForegroundColor(getResources().getColor(R.color.app_text_color))
                                .append(getResources().getString(R.string.rmb) + price).setForegroundColor(getResources().getColor(R.color.app_text_money))
                                .into(tvTw);
                    }
                    if (serviceId.equals("18")) {
                        tvYy.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("语音").setForegroundColor(getResources().getColor(R.color.app_text_color))
                                .append(getResources().getString(R.string.rmb) + price).setForegroundColor(getResources().getColor(R.color.app_text_money))
                                .into(tvYy);
                    }
                    if (serviceId.equals("19")) {
                        tvSp.setVisibility(View.VISIBLE);
                        RxTextTool.getBuilder("视频").setForegroundColor(getResources().getColor(R.color.app_text_color))
                                .append(getResources().getString(R.string.rmb) + price).setForegroundColor(getResources().getColor(R.color.app_text_money))
                                .into(tvSp);
                    }
                }
            }

            ImageLoader.getInstance().displayImage(helper.getView(R.id.iv), item.getAvatar(), R.mipmap.ic_touxiang);
            helper.setText(R.id.tv_name, item.getName())
                    .setText(R.id.tv_dept, item.getDeptName())
                    .setText(R.id.tv_hospotial, item.getHospitalName())
                    .setText(R.id.tv_special, item.getSpeciality());

            // Taps return early when CommonUtil.onClick() returns true. A resting doctor gets a
            // toast instead of the dialog.
            helper.getView(R.id.btn_conult).setOnClickListener(v -> {
                if (CommonUtil.onClick()) {
                    return;
                }
                if (rest) {
                    ToastUtils.showToast("该医生正在休息中，无法进行咨询");
                    return;
                }
                // Maps service ids 17, 18 and 19 to options with price, title, icon and sort 1 to
                // 3, and skips any other ids. The null check in the loop condition allows a
                // missing list.
                List<IconBean> doctorProvide = new ArrayList<>();
                for (int i = 0; item.getBusDoctorProvideOpenDetailsVoList() != null && i < item.getBusDoctorProvideOpenDetailsVoList().size(); i++) {
                    if (item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() == 17) {
                        IconBean iconBean = new IconBean();
                        iconBean.setNum(getContext().getResources().getString(R.string.rmb) + item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount());
                        iconBean.setTitle("图文问诊");
                        iconBean.setIcon(R.drawable.ic_privode_tuwen);
                        iconBean.setId(item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() + "");
                        iconBean.setSort(1);
                        doctorProvide.add(iconBean);
                    }
                    if (item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() == 18) {
                        IconBean iconBean = new IconBean();
                        iconBean.setNum(getContext().getResources().getString(R.string.rmb) + item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount());
                        iconBean.setTitle("语音问诊");
                        iconBean.setIcon(R.drawable.ic_privode_yuyin);
                        iconBean.setId(item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() + "");
                        iconBean.setSort(2);
                        doctorProvide.add(iconBean);
                    }
                    if (item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() == 19) {
                        IconBean iconBean = new IconBean();
                        iconBean.setNum(getContext().getResources().getString(R.string.rmb) + item.getBusDoctorProvideOpenDetailsVoList().get(i).getVisitAmount());
                        iconBean.setTitle("视频问诊");
                        iconBean.setIcon(R.drawable.ic_privode_shipin);
                        iconBean.setId(item.getBusDoctorProvideOpenDetailsVoList().get(i).getServiceId() + "");
                        iconBean.setSort(3);
                        doctorProvide.add(iconBean);
                    }
                }
                // An appointment option with sort 4 and no price is added when DataUtil.getSize2
                // accepts the list built so far.
                if (DataUtil.getSize2(doctorProvide)) {
                    IconBean iconBean1 = new IconBean();
                    iconBean1.setNum("");
                    iconBean1.setTitle("预约");
                    iconBean1.setIcon(R.drawable.ic_provide_appoint);
                    iconBean1.setSort(4);
                    doctorProvide.add(iconBean1);
                }
                // Sorts ascending by sort, so the order is 图文, 语音, 视频, 预约 whatever order the
                // server sent. For example, server order [19, 17] becomes 17, 19, 预约.
                Collections.sort(doctorProvide, new Comparator<IconBean>() {
                    @Override
                    public int compare(IconBean o1, IconBean o2) {
                        // Subtracting is enough here because sort values only range from 1 to 4.
                        return o1.getSort() - o2.getSort();
                    }
                });

                // Reuses the single dialog and refreshes it with the tapped doctor's id and this
                // fragment's room and "from" values.
                if (mDoctorProvideDialog == null) {
                    mDoctorProvideDialog = new DoctorProvideDialog(getContext(), doctorProvide, item.getDoctorId() + "", roomId, isTransform, formDoctorId, formConsultId);
                } else {
                    mDoctorProvideDialog.refreshData(doctorProvide, item.getDoctorId() + "", roomId, isTransform, formDoctorId, formConsultId);
                }
                mDoctorProvideDialog.show();
            });
        }
    }

    /**
     * Lists professions. Each row's three buttons open the doctor-selection dialog for that
     * profession, paired with service id 17, 18 or 19.
     */
    class ProfessionAdapter extends BaseQuickAdapter<IconBean, BaseViewHolder> {

        public ProfessionAdapter(@Nullable List<IconBean> data) {
            super(R.layout.item_me_provide, data);
        }

        /**
         * Whether the cap applies, and its size, which stays 2 through setShowOnlyTwo.
         */
        private boolean mIsShowOnlyCount;
        private int mCount = 2;

        /**
         * Caps the list at 2 items. The arrow toggle and initData both rely on this cap.
         */
        public void setShowOnlyTwo(boolean showOnlyTwo) {
            setShowOnlyCount(showOnlyTwo, 2);
        }

        /**
         * Both calls redraw the whole list, because the visible row count may change.
         */
        public void setShowOnlyCount(boolean showOnlyCount, int count) {
            mIsShowOnlyCount = showOnlyCount;
            mCount = count;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // The cap only lowers the count. For example, 5 items capped at 2 report 2, while 1
            // item reports 1.
            return mIsShowOnlyCount && super.getItemCount() > mCount ? mCount : super.getItemCount();
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, IconBean item) {
            helper.setText(R.id.tv_title, item.getTitle());
            String id = item.getId();
            QMUIRoundRelativeLayout btn_tuwen = helper.getView(R.id.btn_tuwen);
            QMUIRoundRelativeLayout btn_yuyin = helper.getView(R.id.btn_yuyin);
            QMUIRoundRelativeLayout btn_shipin = helper.getView(R.id.btn_shipin);

            // Every button passes the fragment's doctorId and roomId together with this row's
            // profession id, so the dialog narrows by profession and service.
            btn_tuwen.setOnClickListener(v -> {
                if (CommonUtil.onClick()) {
                    return;
                }
                selectDoctorDialog(doctorId, item.getId(), "17", roomId, isTransform, formDoctorId, formConsultId);
            });
            btn_yuyin.setOnClickListener(v -> {
                if (CommonUtil.onClick()) {
                    return;
                }
                selectDoctorDialog(doctorId, item.getId(), "18", roomId, isTransform, formDoctorId, formConsultId);
            });
            btn_shipin.setOnClickListener(v -> {
                if (CommonUtil.onClick()) {
                    return;
                }
                selectDoctorDialog(doctorId, item.getId(), "19", roomId, isTransform, formDoctorId, formConsultId);
            });
        }
    }

    /**
     * Implementing LoadMoreModule is what gives this adapter the getLoadMoreModule() that initView
     * and initEvalute use for paging.
     */
    class EvaluationAdapter extends BaseQuickAdapter<RoomEvaluteBean.ListBean, BaseViewHolder> implements LoadMoreModule {

        public EvaluationAdapter(@Nullable List<RoomEvaluteBean.ListBean> data) {
            super(R.layout.item_clinic_eva, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, RoomEvaluteBean.ListBean item) {
            helper.setText(R.id.tv_name, item.getUsername());
            // The numeric createTime is turned into a string before DateTimeUtil.stampToDateStr
            // formats it.
            helper.setText(R.id.tv_time, DateTimeUtil.stampToDateStr(item.getCreateTime() + ""));
            helper.setText(R.id.tv_content, item.getContent());

            RoundTextView roundTextView = helper.getView(R.id.btn_tag);
            // The tag area is hidden when the review has no tags and shown otherwise, on every
            // bind, so recycled rows are reset.
            helper.setGone(R.id.tag_content, !DataUtil.idNotNull(item.getTags()));

            // Visible reviews get normal content color, a badge colored by score (3, 2 or 1) and
            // tags from the yellow tag layout.
            if (!item.isIsHidden()) {
                helper.setTextColorRes(R.id.tv_name, R.color.app_tag_yincang);
                helper.setTextColorRes(R.id.tv_content, R.color.app_text_color);
                helper.setTextColorRes(R.id.tv_time, R.color.app_tag_yincang);

                if (item.getScore() == 3) {
                    roundTextView.setText("满意");
                    roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_manyi));
                } else if (item.getScore() == 2) {
                    roundTextView.setText("一般");
                    roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_yiban));
                } else if (item.getScore() == 1) {
                    roundTextView.setText("不满意");
                    roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_bumanyi));
                }

                if (DataUtil.idNotNull(item.getTags())) {
                    TagFlowLayout tag_content = helper.getView(R.id.tag_content);
                    tag_content.setAdapter(new TagAdapter<String>(item.getTags()) {

                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            // Inflates with no parent, so the layout's root must be a
                            // RoundTextView for the cast to hold.
                            RoundTextView view = (RoundTextView) View.inflate(ClinicHomeFragment.this.context, R.layout.item_tag_eva_yellow, null);
                            view.setText(o);
                            return view;
                        }
                    });
                }

            } else {
                // Hidden reviews draw the badge, name, content and time in the same muted color.
                // The badge keeps the score text, and tags use the hidden-style layout.
                roundTextView.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_tag_yincang));
                helper.setTextColorRes(R.id.tv_name, R.color.app_tag_yincang);
                helper.setTextColorRes(R.id.tv_content, R.color.app_tag_yincang);
                helper.setTextColorRes(R.id.tv_time, R.color.app_tag_yincang);

                if (item.getScore() == 3) {
                    roundTextView.setText("满意");
                } else if (item.getScore() == 2) {
                    roundTextView.setText("一般");
                } else if (item.getScore() == 1) {
                    roundTextView.setText("不满意");
                }

                if (DataUtil.idNotNull(item.getTags())) {
                    TagFlowLayout tag_content = helper.getView(R.id.tag_content);
                    tag_content.setAdapter(new TagAdapter<String>(item.getTags()) {

                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            RoundTextView view = (RoundTextView) View.inflate(ClinicHomeFragment.this.context, R.layout.item_tag_eva_hidden, null);
                            view.setText(o);
                            return view;
                        }
                    });
                }
            }

        }
    }


}
