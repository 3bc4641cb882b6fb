/*
 * Shows the home page of one hospital channel, whose id comes from the fragment's "id" argument.
 * initView fires two independent POST requests: a channel-index request that fills the header
 * (logo, name, summary, phone, coordinates) and then builds the service-module grid, and a paged
 * doctor-list request. Pull-to-refresh resets paging and reissues both, while load-more only
 * advances the doctor page. The click handlers read hospitalName, hospitalPhone, hLat and hLng,
 * which only the index response sets, so taps before that response arrives see null values. A
 * scroll listener fades the top search bar's background in as the header scrolls away.
 */
package com.drariren.patient.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.adaptor.ClinicsArticlesAdapter;
import com.drariren.patient.adaptor.ClinicsDoctorsAdapter2;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.dialog.HDoctorProvideDialog;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.DataServer;
import com.drariren.patient.model.FeverClinicsNewBean;
import com.drariren.patient.model.RelativeHospitalBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.view.CustomItemDecoration;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.lib.view.ClickShowMoreLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HospitalHomeFragment extends BaseFragment {

    @BindView(R.id.iv_img)
    QMUIRadiusImageView mIvImg;
    @BindView(R.id.tv_hospital)
    TextView mTvHospital;
    @BindView(R.id.tv_sub)
    ClickShowMoreLayout mTvSub;
    @BindView(R.id.v1)
    TextView mV1;
    @BindView(R.id.rl_location)
    RelativeLayout mRlLocation;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.gaikuang)
    RelativeLayout mGaikuang;
    @BindView(R.id.tv_site_title)
    TextView mTvSiteTitle;
    @BindView(R.id.rv)
    RecyclerView mRv;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.tbar)
    LinearLayout mTbar;
    @BindView(R.id.view_back)
    RelativeLayout mViewBack;
    @BindView(R.id.view_search_top)
    LinearLayout mViewSearchTop;
    @BindView(R.id.rv_relativeDoctor)
    RecyclerView rv_relativeDoctor;
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;
    private HDoctorProvideDialog mDoctorProvideDialog;
    private ClinicsArticlesAdapter mArticlesAdapter;
    private ClinicsDoctorsAdapter2 mClinicsDoctorAdapter;
    /**
     * Hospital channel id from the "id" argument. It is sent as channelHospitalId and id and
     * appended to every web URL built here, and stays null when the fragment has no arguments.
     */
    private String id;


    private AMapLocationClient mLocationClient = null;
    private double lat;
    private double lng;
    /**
     * hLat, hLng, hospitalName and hospitalPhone are written only in the channel-index onSuccess;
     * before that they are null.
     */
    private String hLat;
    private String hLng;
    private String hospitalName;
    /**
     * One-based page of the doctor list. Load-more increments it, refresh resets it to 1, and a
     * failed request steps it back.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * The same list instance is handed to the doctor adapter, so the list view updates by clearing
     * or adding here and calling notifyDataSetChanged; reassigning the field would detach it from
     * the adapter.
     */
    private List<RelativeHospitalBean.HospitalDoctorBean> mClinicList = new ArrayList<>();

    @BindView(R.id.view1)
    ImageView view1;
    @BindView(R.id.view2)
    ImageView view2;
    @BindView(R.id.view3)
    ImageView view3;
    @BindView(R.id.name)
    TextView name;
    private SysModuleAdapter mModuleAdapter;
    private String hospitalPhone;
    @BindView(R.id.rv_service)
    RecyclerView mRvService;
    private String city;

    /**
     * Set false once a page comes back empty; only onRefresh turns it back on.
     */
    private boolean isLoadMoreEnable = true;
    private static int mLoadTimeout = 3000;
    private static final int REFRESH_LOADING_TIMEOUT = 3;
    private String mRoomId = "";


    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_TIMEOUT:
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void initView() {

        // Without arguments id stays null and both requests are sent with a null id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            id = bundle.getString("id", "");
        }
        // The two requests are not ordered; either response may arrive first.
        initIndexNew();
        initRelativeHospitalDoc();


        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mArticlesAdapter = new ClinicsArticlesAdapter(null);
        mRv.setAdapter(mArticlesAdapter);
        rv_relativeDoctor.setHasFixedSize(true);
        rv_relativeDoctor.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv_relativeDoctor.setLayoutManager(layoutManager);
        mClinicsDoctorAdapter = new ClinicsDoctorsAdapter2(mClinicList, getActivity());
        rv_relativeDoctor.setAdapter(mClinicsDoctorAdapter);
        rv_relativeDoctor.addItemDecoration(new CustomItemDecoration(getContext(), 1));

        // A resting doctor only gets a toast. Otherwise the detail page opens with doctorType 1
        // for a fever-clinic doctor and 2 for any other.
        mClinicsDoctorAdapter.setOnItemClickListener(new ClinicsDoctorsAdapter2.onItemClickBack() {
            @Override
            public void onItemClick(RelativeHospitalBean.HospitalDoctorBean listBean) {
                if (listBean.isRest()) {
                    ToastUtils.showToast("医生休息中,无法咨询");
                } else {
                    String type = "2";
                    if (listBean.isFeverClinic())
                        type = "1";

                    AppManager.getInstance().goWeb(getContext(),
                            WebUrlConfig.DOCTIOR_XIANGQING + listBean.getDoctorId() + "&doctorType=" + type);
                }
            }
        });


        mRefresh.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Paging, the load-more flag and the end marker are all reset before refetching,
                // so the page-1 response replaces the list instead of appending to it.
                page = 1;
                page = 1;
                isLoadMoreEnable = true;
                ll_endNoData.setVisibility(View.GONE);
                initIndexNew();
                initRelativeHospitalDoc();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // After the last page, load-more just ends the loading animation without a
                // request.
                if (isLoadMoreEnable) {
                    page++;
                    initRelativeHospitalDoc();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                //最大显示头部背景图的高度
                int mBannerHeight = QMUIDisplayHelper.dp2px(context, 130);
                //最小渐变的头部搜索组件的高度
                int mTopBarHeight = QMUIDisplayHelper.dp2px(context, 50);
                //渐变的总范围为头部图片高度减去搜索组件高度
                float mTotalScrollHeight = mBannerHeight - mTopBarHeight;
                //剩余未滚动的比例，最小为0
                float radio = Math.max((mTotalScrollHeight - scrollY) / mTotalScrollHeight, 0f);
                //对应当前滚动距离透明度，范围为 0~255
                int alpha = (int) (255 * (1 - radio));
                // A negative scrollY would push the ratio above 1 and alpha below 0; Math.abs
                // turns that into a positive alpha.
                mViewSearchTop.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(context, R.color.app_color_blue), Math.abs(alpha)));
            }
        });
    }


    /**
     * 医院关联的医生列表
     */
    private void initRelativeHospitalDoc() {

        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, mLoadTimeout);
        // The current page and a fixed page size of 10 are sent, so page 3 asks for the 21st to
        // 30th doctors.
        HttpParam param = new HttpParam("/api/doctor/doctorInfo/pageChannelDoctorList")
                .param("channelHospitalId", id).param("pageNum", page).param("pageSize", pagesize).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<RelativeHospitalBean>() {
            @Override
            public void onSuccess(RelativeHospitalBean data, Map<String, String> responseHeads) {
                super.onSuccess(data, responseHeads);
                // Only this callback ends the refresh and load-more animations; the index request
                // does not affect them.
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();


                try {
                    // Page 1 replaces the list and later pages append to it. An empty or null list
                    // ends load-more and shows the end marker. If data is null, the
                    // NullPointerException is swallowed and the list stays unchanged.
                    List<RelativeHospitalBean.HospitalDoctorBean> list = data.getList();
                    if (page == 1) {
                        mClinicList.clear();
                    }
                    if (DataUtil.idNotNull(list)) {
                        mClinicList.addAll(list);
                    } else {
                        isLoadMoreEnable = false;
                        ll_endNoData.setVisibility(View.VISIBLE);
                    }
                    mClinicsDoctorAdapter.notifyDataSetChanged();
                } catch (NullPointerException e) {

                }


            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> responseHeads) {
                super.onError(error, responseHeads);
                mRefresh.finishLoadMore();
                mRefresh.finishRefresh();
                // Stepping back means the next load-more asks for the failed page again. For
                // example, a failure on page 2 resets page to 1, and the retry requests page 2
                // again.
                if (page > 1) {
                    page--;
                }
                ToastUtils.showToast(error.getMessage());
            }
        });
    }


    public void refresh() {
        // autoRefresh shows the header animation and runs the onRefresh listener set in initView,
        // which reloads both requests.
        mRefresh.autoRefresh();
    }


    private void initIndexNew() {
        HttpParam param = new HttpParam("/api/base/channel/channelIndex").param("id", id).json(true).post();
        HttpTask.with(this).param(param).netHandle(new SimpleNetHandler()).request(new SimpleCallback<FeverClinicsNewBean>() {
            @Override
            public void onSuccess(FeverClinicsNewBean data, Map<String, String> responseHeads) {
                super.onSuccess(data, responseHeads);


                // The header is applied only while page is 1, so a response that arrives after
                // load-more has moved past page 1 is dropped.
                if (page == 1) {

                    if (page == 1) {
                        ImageLoader.getInstance().displayImage(mIvImg, data.getBasChannel().getLogoImg());

                        hospitalName = data.getBasChannel().getName();
                        mTvHospital.setText(hospitalName);
                        name.setText(hospitalName);
                        mTvSub.setText(data.getBasChannel().getSummary());

                        hospitalPhone = data.getBasChannel().getPhone();
                        hLat = data.getBasChannel().getLat();
                        hLng = data.getBasChannel().getLng();

                        // The module grid is rebuilt after every applied index response.
                        initModule();



                    }
                }


            }

            @Override
            public void onError(com.lib.net.error.Error error, Map<String, String> responseHeads) {
                super.onError(error, responseHeads);
                ToastUtils.showToast(error.getMessage());
            }
        });
    }


    private void initModule() {
        // The modules come from DataServer's local list, not from the index response.
        List<FeverClinicsNewBean.SysModuleListBean> models = DataServer.getInstance().goHosList();

        mModuleAdapter = new SysModuleAdapter(models);
        // A five-column grid with a fresh adapter replaces any previous one.
        mRvService.setLayoutManager(new GridLayoutManager(getContext(), 5));
        mRvService.setAdapter(mModuleAdapter);


    }


    @Override
    public void initData() {


    }

    @Override
    public int initLayout() {
        return R.layout.fragment_home_hospital2;
    }


    @Override
    public void initListener() {


    }


    @OnClick(R.id.gaikuang)
    void goDetail() {
        AppManager.getInstance().goWeb(context, WebUrlConfig.HOSPITAL_DETAIL + id, "医院概况");
    }

    @OnClick(R.id.view_back)
    void goBack() {
        popBackStack();
    }


    /**
     * view1 and view2 open the channel page with type 1 and type 2; view3 opens the health page
     * filtered by this hospital.
     */
    @OnClick({R.id.view1, R.id.view2, R.id.view3})
    void goFrmz(View view) {

        switch (view.getId()) {
            case R.id.view1:
                AppManager.getInstance().goWeb(context, WebUrlConfig.CHANNEL_HOSPITAL + id + "&type=1");
                break;
            case R.id.view2:
                AppManager.getInstance().goWeb(context, WebUrlConfig.CHANNEL_HOSPITAL + id + "&type=2");
                break;
            case R.id.view3:
                AppManager.getInstance().goWeb(context, WebUrlConfig.HEADLTH + "&channelHospitalId=" + id);
                break;
        }


    }

    @OnClick(R.id.rl_location)
    void goMap() {
        // String concatenation turns a null coordinate into the text "null" before it is passed
        // on.
        AppManager.getInstance().goMap(context, hospitalName, "" + hLat, "" + hLng);
    }

    @OnClick(R.id.rl_phone)
    void callPhone() {
        // TextUtils.isEmpty is true for null too, so a tap before the index response arrives only
        // shows the no-phone toast.
        if (TextUtils.isEmpty(hospitalPhone)) {
            ToastUtils.showToast("暂无电话");
            return;
        }
        // Several numbers are stored comma-separated. For example, "a,b" shows a two-item chooser,
        // and which=1 dials "b".
        if (hospitalPhone.contains(",")) {
            final String[] phones = hospitalPhone.split(",");
            new AlertDialog.Builder(context).setTitle("拨打电话").setItems(phones, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // ACTION_DIAL only opens the dialer with the number filled in; it places no
                    // call and needs no call permission.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + phones[which]);
                    intent.setData(data);
                    context.startActivity(intent);
                    dialog.dismiss();
                }
            }).show();
        } else {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + hospitalPhone);
            intent.setData(data);
            context.startActivity(intent);
        }
    }

    /**
     * Grid adapter for service modules. Each cell shows the module name in bold and its icon, and
     * opens the module's page in the web view.
     */
    class SysModuleAdapter extends BaseQuickAdapter<FeverClinicsNewBean.SysModuleListBean, BaseViewHolder> {

        public SysModuleAdapter(List<FeverClinicsNewBean.SysModuleListBean> data) {
            super(R.layout.home_table_module2, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, FeverClinicsNewBean.SysModuleListBean item) {
            TextView tv = helper.getView(R.id.tv);
            ImageView iv = helper.getView(R.id.iv);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            helper.setText(R.id.tv, item.getModuleName());
            ImageLoader.getInstance().displayImage(iv, item.getModuleIcon());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is ignored when CommonUtil.onClick() reports true.
                    if (CommonUtil.onClick())
                        return;
                    // The module's jump path is appended to a fixed host, and this hospital's id
                    // is added as channelId.
                    String url = "https://booking.example"+item.getJumpUrl() + "?channelId=" + id;
                    AppManager.getInstance().goWeb(getContext(), url, item.getModuleName());
                }
            });


        }
    }


}
