/*
 * Builds the hospital home screen: it inflates the layout, binds the views, asks for a single
 * location fix, and loads the channel's index data and a paged doctor list from the server. The
 * channel id read from the user info feeds both requests and every outbound web link. A pull-down
 * resets paging and reloads both requests, and a pull-up fetches the next doctor page. The shared
 * page counter decides whether index data fills the header and whether doctor results replace or
 * extend the list. The index response stores the hospital's name, phone and coordinates, which the
 * map and phone handlers read later.
 */
package com.drariren.patient.fragment.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.activity.scan.ActivityScanerCode;
import com.drariren.patient.adaptor.ClinicsArticlesAdapter;
import com.drariren.patient.adaptor.ClinicsDoctorsAdapter2;
import com.drariren.patient.dialog.HDoctorProvideDialog;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.AppPreferenceManager;
import com.drariren.patient.manager.DataServer;
import com.drariren.patient.model.AmapBean;
import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.model.RelativeHospitalBean;
import com.drariren.patient.model.UserInfoCenter;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.StatusBarUtils;
import com.drariren.patient.view.CustomItemDecoration;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.GsonUtils;
import com.lib.utils.Logger;
import com.lib.utils.ToastUtils;
import com.lib.view.ClickShowMoreLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import io.rong.imkit.utilities.PermissionCheckUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 医院首页
 */
public class HospitalHomeController extends BaseController implements AMapLocationListener {

    @BindView(R.id.view_search_top)
    LinearLayout mViewSearchTop;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.tv_site_title)
    TextView mTvSiteTitle;
    @BindView(R.id.tv_sub)
    ClickShowMoreLayout mTvSub;
    @BindView(R.id.iv_img)
    QMUIRadiusImageView mIvImg;
    @BindView(R.id.v1)
    TextView mV1;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    @BindView(R.id.rv_relativeDoctor)
    RecyclerView rv_relativeDoctor;
    @BindView(R.id.view1)
    ImageView view1;
    @BindView(R.id.view2)
    ImageView view2;
    @BindView(R.id.view3)
    ImageView view3;
    @BindView(R.id.tbar)
    LinearLayout mTbar;
    @BindView(R.id.gaikuang)
    RelativeLayout mGaikuang;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;
    /**
     * 定位功能
     */
    private AMapLocationClient mLocationClient = null;
    /**
     * Filled from the latest successful location fix; lat and lng are also written to preferences
     * as strings there.
     */
    private double lat, lng;
    /**
     * id is the channel id taken from the user info in initView; it is sent as channelHospitalId
     * and as id, and appended to every web link this screen opens.
     */
    private String city, id;
    private ClinicsArticlesAdapter mArticlesAdapter;
    /**
     * One-based doctor page number. A pull-up raises it before its request, a pull-down resets it
     * to 1, and a failed later page lowers it again. initIndexNew also reads it to decide whether
     * to fill the header.
     */
    private int page = 1;
    /**
     * Each doctor request asks for a fixed 10 rows, so page 2 covers rows 11 to 20.
     */
    private int pagesize = 10;
    private SysModuleAdapter mModuleAdapter;
    /**
     * Set only when an index response arrives while page is 1, so they stay null until then; goMap
     * and callPhone read them.
     */
    private String hLat, hLng, hospitalPhone, hospitalName;
    private ClinicsDoctorsAdapter2 mClinicsDoctorAdapter;
    /**
     * The adapter receives this list when it is built, and it is only changed in place (clear and
     * addAll), each change followed by notifyDataSetChanged, so the field and the adapter keep the
     * same list.
     */
    private List<RelativeHospitalBean.HospitalDoctorBean> mClinicList = new ArrayList<>();
    private HDoctorProvideDialog mDoctorProvideDialog;
    /**
     * Turned off when a later page comes back empty and turned on again by a pull-down; while it
     * is off, a pull-up only closes the footer.
     */
    private boolean isLoadMoreEnable = true;//上拉加载是否可用
    private String mRoomId = "";

    /*loading的最长显示时间（毫秒）*/
    private static int mLoadTimeout = 3000;
    private static final int REFRESH_LOADING_TIMEOUT = 3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_TIMEOUT:
                    break;
            }
        }
    };

    /**
     * The order matters: ButterKnife.bind needs the inflated layout, initView uses the bound
     * views, and location starts last.
     */
    public HospitalHomeController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.fragment_home_hospital1, this);
        ButterKnife.bind(this);
        initView();
        initLoc();
    }

    private void initLoc() {
        // Seven permissions are checked together. When the check passes, a single high-accuracy
        // fix is requested and delivered to onLocationChanged. Otherwise they are requested with
        // code 10, and no fix is started by this method.
        String[] s = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.CHANGE_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE};
        if (PermissionCheckUtil.checkPermissions(getContext(), s)) {

            //初始化定位
            mLocationClient = new AMapLocationClient(getContext());
            //初始化AMapLocationClientOption对象
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();//高精度定位模式：Hight_Accuracy
            AMapLocationClientOption.AMapLocationMode mAMapLocationModes = AMapLocationClientOption.AMapLocationMode
              .Hight_Accuracy;
            /**
             * 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式
             */
            mLocationOption.setLocationMode(mAMapLocationModes);

            /**
             * 设置是否优先返回GPS定位结果，如果30秒内GPS定位没有返回则停止定位并且返回网络定位结果
             */
            mLocationOption.setGpsFirst(false);

            /**
             * 设置网络请求超时时间
             */
            mLocationOption.setHttpTimeOut(30000);

            /**
             * 设置定位间隔,单位毫秒
             */
            mLocationOption.setInterval(2000);

            /**
             * 设置是否需要显示地址信息
             */
            mLocationOption.setNeedAddress(true);

            /**
             * 设置是否只定位一次
             */
            mLocationOption.setOnceLocation(true);

            /**
             * 设置是否获取最近的定位结果
             */
            mLocationOption.setOnceLocationLatest(true);

            /**
             * 设置定位协议为HTTP
             */
            AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

            /**
             * 设置是否使用传感器
             */
            mLocationOption.setSensorEnable(false);

            /**
             * 设置是否开启wifi扫描，如果设置为false时同时也会停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
             */
            mLocationOption.setWifiScan(true);

            //设置是否使用缓存定位
            mLocationOption.setLocationCacheEnable(true);


            // The options are applied to the client before the listener is set and startLocation
            // runs.
            mLocationOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);

            mLocationClient.setLocationOption(mLocationOption);

            //设置定位监听
            mLocationClient.setLocationListener(this);
            mLocationClient.startLocation();
        }else {
            // The cast needs this controller's context to be an Activity; any other context throws
            // ClassCastException here.
            PermissionCheckUtil.requestPermissions((Activity) getContext(), s, 10);
        }

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result or a nonzero error code is only logged, and nothing stored earlier is
        // touched; stopLocation runs only after a good fix.
        if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
            Logger.e("aaa HomeController onLocationChanged line:380  " + (aMapLocation == null ? "null"
                    : aMapLocation.getErrorCode() + " " + aMapLocation.getErrorInfo()));
        } else {// 解析返回的数据
            lat = aMapLocation.getLatitude();
            lng = aMapLocation.getLongitude();
            city = aMapLocation.getCity();
            // Appending an empty string turns a null city into the text "null" rather than
            // failing.
            tv_city.setText(city + "");
            // The coordinates are stored as their decimal text, so 31.23 becomes "31.23". The
            // AmapBean JSON below bundles the same text with the ad code and city code.
            AppPreferenceManager.getInstance().setAmapLat(lat + "");
            AppPreferenceManager.getInstance().setAmapLng(lng + "");
            AmapBean mAmapBean = new AmapBean();
            mAmapBean.setAdCode(aMapLocation.getAdCode() + "");
            mAmapBean.setCityCode(aMapLocation.getCityCode() + "");
            mAmapBean.setLat(lat + "");
            mAmapBean.setLng(lng + "");
            AppPreferenceManager.getInstance().setAmapCode(GsonUtils.toJsonString(mAmapBean));
            // The client stops after the first good fix, in line with the once-location option set
            // in initLoc.
            mLocationClient.stopLocation();
        }
    }

    private void initView() {

        StatusBarUtils.setStatusBarView(getContext(), mTbar);

        // id has to be read before the two requests below, which send it as their channel key.
        id = UserInfoCenter.getInstance().getUserInfoBean().getChannelId();
        //医院概况
        initIndexNew();
        //相关医生列表
        initRelativeHospitalDoc();

        // The article list starts with no data, since null is passed to its adapter.
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mArticlesAdapter = new ClinicsArticlesAdapter(null);
        mRv.setAdapter(mArticlesAdapter);


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_relativeDoctor.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the doctor list moves with the outer NestedScrollView instead
        // of scrolling on its own.
        rv_relativeDoctor.setNestedScrollingEnabled(false);
        mClinicsDoctorAdapter = new ClinicsDoctorsAdapter2(mClinicList, getContext());
        rv_relativeDoctor.setAdapter(mClinicsDoctorAdapter);
        rv_relativeDoctor.addItemDecoration(new CustomItemDecoration(getContext(), 1));
        mClinicsDoctorAdapter.setOnItemClickListener(new ClinicsDoctorsAdapter2.onItemClickBack() {
            @Override
            public void onItemClick(RelativeHospitalBean.HospitalDoctorBean mHospitalDoctorBean) {
                //医生信息页面
                if (mHospitalDoctorBean.isRest()) {
                    ToastUtils.showToast("医生休息中,无法咨询");
                    return;
                }
                // The doctor type goes into the query string: "1" for a fever-clinic doctor and
                // "2" otherwise. For example, a non-fever doctor with id 42 yields the detail
                // base, then "42&doctorType=2".
                String doctorType = "";
                if (mHospitalDoctorBean.isFeverClinic()) {
                    doctorType = "1";//发热门诊
                } else {
                    doctorType = "2";//非发热门诊
                }
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.DOCTIOR_XIANGQING + mHospitalDoctorBean.getDoctorId() + "&doctorType=" + doctorType);
            }

        });
        //下拉刷新
        mRefresh.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down returns to the first page, re-enables pull-up and hides the end
                // marker, then reloads both the header data and the doctor list.
                page = 1;
                page = 1;
                isLoadMoreEnable = true;//上拉加载是否可用
                ll_endNoData.setVisibility(View.GONE);
                //医院概况
                initIndexNew();
                //相关医生列表
                initRelativeHospitalDoc();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is raised before the request, so the callback sees the new number;
                // while load-more is off, the footer is just closed so it does not spin.
                if (isLoadMoreEnable) {
                    page = page + 1;
                    initRelativeHospitalDoc();
                } else {
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent,
                                       int offset, int headerHeight, int extendHeight) {
                // The search bar fades as the header is pulled, so percent 0.5 gives alpha 0.5,
                // and any percent of 1 or more is clamped to fully transparent.
                mViewSearchTop.setAlpha(1 - Math.min(percent, 1));
            }

        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The fade distance is 130dp minus 50dp, which is 80dp in pixels. At scrollY 0,
                // alpha is 0 and the bar is clear; halfway it is 0.5, or about 127 of 255; at or
                // past the full distance, the max clamps it to fully opaque blue.
                final int headerHeight = QMUIDisplayHelper.dp2px(getContext(), 50);
                final int searchViewHeight = QMUIDisplayHelper.dp2px(getContext(), 130);
                float distance = searchViewHeight - headerHeight;
                float alpha = 1 - Math.max((distance - scrollY) / distance, 0);
                int color = ColorUtils.setAlphaComponent(ContextCompat.getColor(getContext(), R.color.app_color_blue), Math.abs((int) (alpha * 255)));
                mViewSearchTop.setBackgroundColor(color);
            }
        });

    }

    //相关医院医生
    private void initRelativeHospitalDoc() {
        // A REFRESH_LOADING_TIMEOUT message is posted to mHandler after mLoadTimeout, 3000 ms, for
        // each doctor request.
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, mLoadTimeout);
        // A JSON POST carrying the channel id, the current page and the page size.
        HttpParam param = new HttpParam("/api/doctor/doctorInfo/pageChannelDoctorList")
                .param("channelHospitalId", id)
                .param("pageNum", page)
                .param("pageSize", pagesize).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<RelativeHospitalBean>() {
            @Override
            public void onSuccess(RelativeHospitalBean mRelativeHospitalBean, Map<String, String> headers) {
                super.onSuccess(mRelativeHospitalBean, headers);
                // Both indicators are closed whichever gesture started the request, so one success
                // handler serves refresh and load-more alike.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                try {
                    List<RelativeHospitalBean.HospitalDoctorBean> list = mRelativeHospitalBean.getList();

                    if (DataUtil.idNotNull(list)) {
                        // Page 1 replaces the whole doctor list and later pages append to it. An
                        // empty first page empties the list, and an empty later page ends load-more.
                        // The adapter is notified either way.
                        if (page == 1) {
                            //page==1 刷新新数据
                            mClinicList.clear();
                            mClinicList.addAll(list);

                        } else {
                            //分页加载，添加新数据
                            mClinicList.addAll(list);
                        }
                    } else if (page == 1) {
                        mClinicList.clear();
                    } else {
                        isLoadMoreEnable = false;
                        ll_endNoData.setVisibility(View.VISIBLE);
                    }
                    mClinicsDoctorAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                // A failed page is undone so the next pull-up asks for it again; for example, page
                // 3 failing drops page back to 2, while page 1 is never lowered.
                if (page > 1) {
                    page = page - 1;
                }
                ToastUtils.showToast(error.getMessage());
            }

        });

    }

    /**
     * This is the outside entry point; autoRefresh shows the header and runs the same onRefresh
     * path as a pull-down.
     */
    public void refresh() {
        mRefresh.autoRefresh();
    }


    private void initIndexNew() {
        // The channel index is fetched as a JSON POST keyed only by the channel id.
        HttpParam param = new HttpParam("/api/base/channel/channelIndex").param("id", id).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<FeverClinicsNewBean>() {
            @Override
            public void onSuccess(FeverClinicsNewBean mFeverClinicsBean, Map<String, String> headers) {
                super.onSuccess(mFeverClinicsBean, headers);
                // The header is filled only when page is still 1 as the response arrives, so a
                // reply that lands after a pull-up has moved to page 2 changes nothing.
                if (page == 1) {
                    //医院logo
                    ImageLoader.getInstance().displayImage(mIvImg, mFeverClinicsBean.getBasChannel().getLogoImg());
                    hospitalName = mFeverClinicsBean.getBasChannel().getName();
                    mTvHospital.setText(hospitalName);
                    mTvSub.setText(mFeverClinicsBean.getBasChannel().getSummary());
                    hospitalPhone = mFeverClinicsBean.getBasChannel().getPhone();
                    hLat = mFeverClinicsBean.getBasChannel().getLat();
                    hLng = mFeverClinicsBean.getBasChannel().getLng();
                    //服务模块
                    initModule();
                }
            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                super.onError(error, headers);
                ToastUtils.showToast(error.getMessage());
            }

        });

    }

    private void initModule() {
        // The service entries come from DataServer rather than from the index response, and the
        // adapter is rebuilt on each header fill.
        List<FeverClinicsNewBean.SysModuleListBean> list = DataServer.getInstance().goHosList();
        mModuleAdapter = new SysModuleAdapter(list);
        // Five service icons per row.
        mRvService.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvService.setAdapter(mModuleAdapter);
    }

    //详情
    @OnClick(R.id.gaikuang)
    void goDetail() {
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HOSPITAL_DETAIL + id, "医院概况");
    }

    /**
     * Shows each service module as a bold title with an icon; tapping one opens its web page
     * inside the app with the current channel id.
     */
    class SysModuleAdapter extends BaseQuickAdapter<FeverClinicsNewBean.SysModuleListBean, BaseViewHolder> {

        public SysModuleAdapter(@Nullable List<FeverClinicsNewBean.SysModuleListBean> data) {
            super(R.layout.home_table_module2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final FeverClinicsNewBean.SysModuleListBean item) {
            TextView mTvTitle = helper.getView(R.id.tv);
            ImageView mIvImg = helper.getView(R.id.iv);

            mTvTitle.setTypeface(Typeface.DEFAULT_BOLD); //加粗
            //设置标题，中文
            helper.setText(R.id.tv, item.getModuleName());
            //加载图标
            ImageLoader.getInstance().displayImage(mIvImg, item.getModuleIcon());

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //避免频繁点击
                    if (CommonUtil.onClick()) {
                        return;
                    }
                    // The link is a fixed host plus the module's jump path, then "?channelId=" and
                    // the current id.
                    String url = "https://registration.clinic.example" + item.getJumpUrl() + "?channelId=" + id;
                    AppManager.getInstance().goWeb(getContext(), url, item.getModuleName());
                }
            });
        }
    }

    //地图
    @OnClick(R.id.rl_location)
    void goMap() {
        // Before the header data has loaded, hLat and hLng are null, and the concatenation passes
        // the text "null".
        AppManager.getInstance().goMap(getContext(), hospitalName, hLat + "", hLng + "");
    }

    //扫一扫
    @OnClick(R.id.rl_scan)
    void scan() {
        // These camera and storage permissions are only checked here; when the check fails, a
        // toast is shown and nothing is requested.
        String[] s = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                , Manifest.permission.READ_EXTERNAL_STORAGE};
        if (PermissionCheckUtil.checkPermissions(getContext(), s)) {
            CommonUtil.startActivity(getContext(), ActivityScanerCode.class);
        } else {
            ToastUtils.showToast("请打开相机权限");
        }
    }

    //电话
    @OnClick(R.id.rl_phone)
    void callPhone() {
        // An empty or missing phone gets a toast; a comma-separated value offers a choice of
        // numbers, and a single value goes straight to the dialer.
        if (TextUtils.isEmpty(hospitalPhone)) {
            ToastUtils.showToast("暂无电话");
            return;
        }
        if (hospitalPhone.contains(",")) {

            // For example, "123,456" gives a two-item dialog. Java's split drops trailing empty
            // pieces, so "123," gives one item.
            String[] listt = hospitalPhone.split(",");

            new AlertDialog.Builder(getContext())
                    .setTitle("拨打电话")
                    .setItems(listt, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // ACTION_DIAL only opens the dialer with the number filled in and
                            // places no call, so no call permission is needed.
                            Intent intent2 = new Intent(Intent.ACTION_DIAL);
                            intent2.setData(Uri.parse("tel:" + listt[which]));
                            getContext().startActivity(intent2);
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(android.net.Uri.parse("tel:" + hospitalPhone));
            getContext().startActivity(intent);
        }
    }

    //渠道医院页面
    @OnClick({R.id.view1, R.id.view2, R.id.view3})
    void goFrmz(View view) {

        // The first two views open the channel hospital page with type 1 or 2; the third opens the
        // health page with channelHospitalId set to the same id.
        switch (view.getId()) {
            case R.id.view1:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHANNEL_HOSPITAL + id + "&type=1");
                break;
            case R.id.view2:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CHANNEL_HOSPITAL + id + "&type=2");
                break;
            case R.id.view3:
                AppManager.getInstance().goWeb(getContext(), WebUrlConfig.HEADLTH + "&channelHospitalId=" + id);
                break;
        }
    }
}
