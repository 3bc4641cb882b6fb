/*
 * Shows a pull-to-refresh list of version notes from the server. initView wires the top bar,
 * layout manager and adapter over mData. initData posts a JSON request for page pageIndex of
 * pageSize entries and, on success for page one, either shows an empty layout or replaces the
 * adapter's data. On error it shows the server's message in a toast. Each load also posts a
 * delayed message that stops the refresh spinner, and onRefresh resets to page one and loads
 * again. initView must run before a response arrives, because the callback uses mAdapter.
 */
package com.drariren.patient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.VersionFunUsageAdapter;
import com.drariren.patient.base.BaseActivity;
import com.drariren.patient.model.VersionFunBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FunUsageActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.rlv_funUsage)
    RecyclerView rlv_funUsage;

    private List<VersionFunBean.VFunctionBean> mData = new ArrayList<>();
    private VersionFunUsageAdapter mAdapter;

    //下拉刷新
    @BindView(R.id.srl_usage)
    SwipeRefreshLayout mRefresh;
    @BindView(R.id.fun_topbar)
    QMUITopBarLayout fun_topbar;
    /**
     * Message code that the handler recognises as the signal to stop the spinner.
     */
    private final int REFRESH_LOADING_TIMEOUT = 3;

    private String appType = "1";
    private String platform = "android";
    /**
     * Only ever set to 1, so every request asks for the first page.
     */
    private int pageIndex = 1;
    private int pageSize = 10;


    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity, and the spinner is updated on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Any other message code is passed to the superclass and otherwise ignored.
            if (message.what == REFRESH_LOADING_TIMEOUT) {
                mRefresh.setRefreshing(false);
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_fun_usage;
    }

    @Override
    public void initView() {
        fun_topbar.addLeftBackImageButton().setOnClickListener(view -> finish());
        fun_topbar.setTitle("版本说明");
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
        rlv_funUsage.setLayoutManager(layoutmanager);
        mRefresh.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        mRefresh.setOnRefreshListener(this);
        mAdapter = new VersionFunUsageAdapter(this, mData);
        rlv_funUsage.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        HttpParam httpParam = new HttpParam("/api/base/sysVersion/getVersionList")
                .param("appType", 2)
                .param("pageNum", pageIndex)
                .param("pageSize", pageSize)
                .param("platform", platform)
                .json(true)
                .post();

        HttpTask.with(this).param(httpParam).netHandle(new SimpleNetHandler()).request(new SimpleCallback<VersionFunBean>() {
            @Override
            public void onSuccess(VersionFunBean data, Map<String, String> headers) {
                super.onSuccess(data, headers);
                if (data != null) {
                    // Responses for pages other than one are dropped; with pageIndex fixed at 1,
                    // that branch never runs here.
                    if (pageIndex == 1) {
                        // When the list check fails, the empty layout is set instead of new data.
                        if (!DataUtil.idNotNull(data.getList())) {
                            mAdapter.setEmptyView(R.layout.layout_no_data);
                        } else {
                            mAdapter.setNewInstance(data.getList());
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

        // initData runs again on every pull, so without this check each refresh would stack
        // another divider.
        if (rlv_funUsage.getItemDecorationCount() == 0) {
            DividerItemDecoration itemDecoration = new DividerItemDecoration(FunUsageActivity.this, DividerItemDecoration.VERTICAL);
            // The divider drawable comes from a colour resource.
            itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.app_color_line));
            rlv_funUsage.addItemDecoration(itemDecoration);
        }


        // The spinner stops 3000 ms after each load starts, whether or not the response has
        // arrived by then.
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 3000);
    }

    @Override
    public void onRefresh() {
        // Resetting to page one before reloading makes the success callback take the replace-data
        // branch.
        pageIndex = 1;
        initData();
    }
}
