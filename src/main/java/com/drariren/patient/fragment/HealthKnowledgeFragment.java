/*
 * Shows a paged list of health-knowledge articles with pull-to-refresh and load-more. initView
 * connects the refresh layout's listener, which sets pageIndex and calls initData, and installs an
 * ArticlesListAdapter that starts with no rows. initData posts a request for the current page. On
 * success the callback replaces the rows for page 1 and appends them for later pages. On failure
 * it steps pageIndex back so the same page can be retried.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.ArticlesListAdapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.model.ArticlesListBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.utils.DataUtil;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.List;
import java.util.Map;

public class HealthKnowledgeFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.fresh)
    SmartRefreshLayout fresh;
    /**
     * The 1-based page last requested. It is shared by the listener, which moves it, and by the
     * callbacks, which read it or roll it back.
     */
    private int pageIndex=1;
    private int pageSize=10;
    private ArticlesListAdapter mArticlesListAdapter;

    @Override
    public void initView() {
        topbar.setTitle("健康知识");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The listener's other callbacks are left to SimpleMultiListener's defaults. Only header
        // movement is overridden, and it does nothing.
        fresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                initData();
            }
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request, so initData asks for the next page, for example
                // page 2 after the first load.
                pageIndex++;
                initData();
            }
            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        mArticlesListAdapter = new ArticlesListAdapter(null);
        rv.setAdapter(mArticlesListAdapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        // Sends pageNum and pageSize as a JSON POST body, with 10 items per page unless pageSize
        // is changed.
        HttpParam httpParam = new HttpParam(UrlConfig.SELECT_PAGE)
                .param("pageNum", pageIndex)
                .param("pageSize", pageSize)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(httpParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ArticlesListBean>() {
                    @Override
                    public void onSuccess(ArticlesListBean bean, Map<String, String> map) {
                        super.onSuccess(bean, map);

                        // Both indicators are stopped first, so the spinner ends even if reading
                        // the result below fails.
                        fresh.finishLoadMore();
                        fresh.finishRefresh();
                        try {
                            List<ArticlesListBean.ListBean> list = bean.getList();
                            // Rows change only when the DataUtil check passes. Otherwise the
                            // adapter keeps its current rows.
                            if (DataUtil.getSize2(list)){
                                // Page 1 replaces the rows, for example after a refresh. Any later
                                // page is appended to the end.
                                if(pageIndex==1){
                                    mArticlesListAdapter.setNewInstance(list);
                                } else {
                                    mArticlesListAdapter.addData(list);
                                }

                                mArticlesListAdapter.notifyDataSetChanged();
                            }
                        } catch (NullPointerException e) {

                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> map) {
                        super.onError(error, map);
                        fresh.finishLoadMore();
                        fresh.finishRefresh();
                        // Rolls back the increment from onLoadMore. For example, failing page 3
                        // returns the counter to 2, so the next load-more asks for 3 again.
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                    }
                });
    }

    @Override
    public int initLayout() {
        return R.layout.fragment_health_knowledge;
    }

}
