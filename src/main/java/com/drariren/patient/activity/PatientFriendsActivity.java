/*
 * Shows the user's patient-friend list with pull-to-refresh and scroll-to-bottom paging, and opens
 * the add-friend screen once contacts permission is granted. onRefresh, the scroll listener and
 * initData's callback share the page counter, isHasMore and mDatas. Refresh resets to page 1, each
 * load-more increments page before requesting, and the response replaces the list on page 1 or
 * appends on later pages. The paginator's hasNextPage flag stops further loading and controls the
 * end-of-list view. A failed later page rolls the counter back.
 */
package com.drariren.patient.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.PatientFriendsAdapter;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.model.PatientFriendBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.view.EndLessOnScrollListener;
import com.drariren.patient.view.ItemSpaceDecoration;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 患者好友
 */
public class PatientFriendsActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.srl_refresh)
    SwipeRefreshLayout mRefreshLayout;    //刷新控件
    @BindView(R.id.ll_endNoData)
    LinearLayout ll_endNoData;  //尾布局
    @BindView(R.id.rlv_patientList)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_pnoData)
    ConstraintLayout ll_noData; //无数据ui，设置为pnodata原因：避免和基类http请求无数据ui名字一样
    private PatientFriendsAdapter mAdapter;
    /**
     * page is 1-based and names the page initData requests. pageSize is sent as 10 on every
     * request.
     */
    private int page = 1, pageSize = 10;
    /**
     * Set to false once the server reports no next page. Only onRefresh sets it back to true.
     */
    private boolean isHasMore = true; // 控制分页时候尾布局隐藏,保证加载完成,尾布局最后显示
    /**
     * The what-code of the delayed message that onRefresh posts and mHandler handles.
     */
    private static final int REFRESH_LOADING_TIMEOUT = 3; // 刷新超时消息
    /**
     * Passed to the adapter constructor. onLoadMore reads its size to decide whether to show the
     * footer.
     */
    private List<PatientFriendBean.PatientFriendItem> mDatas = new ArrayList<>(); // 列表数据,adapter需要使用

    /**
     * Wires up the refresh spinner and a vertical list with setTop(10) item spacing, kept on the
     * first item because hideTop is false. It also adds a footer layout that serves as the loading
     * indicator for later pages.
     */
    @Override
    public void initView() {
        topbar.setTitle("患者好友");
        mRefreshLayout.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light);
        //监听刷新
        mRefreshLayout.setOnRefreshListener(this);
        //设置RecycleView
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new PatientFriendsAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        ItemSpaceDecoration itemSpaceDecoration = new ItemSpaceDecoration(this);
        itemSpaceDecoration.setTop(10);
        itemSpaceDecoration.setHideTop(false);
        mRecyclerView.addItemDecoration(itemSpaceDecoration);
        mAdapter.addFooterView(R.layout.layout_footer);
        //监听滚动到底部加载更多
        mRecyclerView.addOnScrollListener(new EndLessOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore() {
                if (isHasMore) {    //是否有更多数据
                    //请求接口加载更多
                    page++;
                    if (mDatas.size() != 0) {   //条目为0，不显示尾布局
                        mAdapter.setFooterVisible(View.VISIBLE);
                    }
                    initData();
                }
            }
        });
    }

    /**
     * Posts pageNum and pageSize as JSON. The callback branches on the value of page when the
     * response arrives, not the value it had when the request was sent.
     */
    @Override
    public void initData() {
        HttpParam httpParam = new HttpParam("/api/user/userFriend/friendPageList")
                .param("pageNum", page)
                .param("pageSize", pageSize)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<PatientFriendBean>() {
                    @Override
                    public void onSuccess(PatientFriendBean friendBean, Map<String, String> map) {
                        super.onSuccess(friendBean, map);
                        // A null body changes nothing. On page 1, a non-empty list replaces the
                        // contents and hides the empty view. An empty or missing list clears the
                        // adapter, shows the empty view, and sets the default background.
                        if (friendBean != null) {
                            if (page == 1) {
                                if (DataUtil.idNotNull(friendBean.getList())) {
                                    mAdapter.replaceAll(friendBean.getList());
                                    ll_noData.setVisibility(View.GONE);
                                    // When the first page is already the last one, loading stops
                                    // and the end view stays hidden. The end view appears only
                                    // after a later page ends the list.
                                    if (friendBean.getPaginator() != null && !friendBean.getPaginator().isHasNextPage()) {
                                        isHasMore = false;
                                        ll_endNoData.setVisibility(View.GONE);
                                    }
                                } else {
                                    //无数据时展示无数据ui
                                    mAdapter.replaceAll(new ArrayList<PatientFriendBean.PatientFriendItem>());
                                    ll_noData.setVisibility(View.VISIBLE);
                                    mRefreshLayout.setBackground(ContextCompat.getDrawable(PatientFriendsActivity.this, R.color.app_background_default));
                                }
                            } else {
                                // Later pages always hide the loading footer first. An empty later
                                // page changes nothing else, so isHasMore stays true and the next
                                // scroll requests the following page.
                                mAdapter.setFooterVisible(View.GONE);
                                if (DataUtil.idNotNull(friendBean.getList())) {
                                    mAdapter.addAll(friendBean.getList());
                                    if (friendBean.getPaginator() != null && !friendBean.getPaginator().isHasNextPage()) {
                                        isHasMore = false;
                                        ll_endNoData.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> map) {
                        super.onError(error, map);
                        ToastUtils.showToast(error.getMessage());
                        // Undoes the increment from onLoadMore so the next scroll retries the same
                        // page. For example, with page 2 loaded, a failed page-3 request sets page
                        // back to 2, and the next load-more asks for 3 again.
                        if (page > 1) {
                            page--;
                            mAdapter.setFooterVisible(View.GONE);
                        }
                    }
                });
    }

    /**
     * The top bar's back button only finishes the activity.
     */
    @Override
    public void initListener() {
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Reloads only while page is still 1. After paging further, returning to this screen keeps the
     * list as it was.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //返回页面时刷新
        if (page == 1){
            onRefresh();
        }
    }

    /**
     * Ignores the click when CommonUtil.onClick() returns true. Otherwise, the add-friends screen
     * opens only if READ_CONTACTS is granted; if not, a message is shown.
     */
    @OnClick({R.id.tv_addPFriends})
    public void onClickView(View view) {
        if (CommonUtil.onClick())
            return;
        if (view.getId() == R.id.tv_addPFriends) {
            PermissionX.init(this)
                    .permissions(Manifest.permission.READ_CONTACTS)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                            if (allGranted) {
                                Intent intent = new Intent(PatientFriendsActivity.this, AddPatientFriendsActivity.class);
                                startActivity(intent);
                            } else {
                                showMsg("权限授予失败");
                            }
                        }
                    });
        }
    }

    //处理刷新超时：停止刷新并隐藏尾布局
    public Handler mHandler = new Handler() {
        // In this class the refresh spinner is stopped only here, 3000 ms after onRefresh, not
        // when the response arrives. It also hides the loading footer.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case REFRESH_LOADING_TIMEOUT:
                    mRefreshLayout.setRefreshing(false);
                    mAdapter.setFooterVisible(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Resets paging to page 1, re-enables loading and hides the end view. It then schedules the
     * spinner timeout before requesting. Each call posts its own delayed message, so repeated
     * refreshes queue several timeouts.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isHasMore = true;
        ll_endNoData.setVisibility(View.GONE);
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3000);
        initData();
    }

    @Override
    public int initLayout() {
        return R.layout.activity_patient_friends;
    }
}
