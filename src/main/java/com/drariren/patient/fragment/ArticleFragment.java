/*
 * Shows a paged feed of items for one column id from the fragment arguments, fetched ten per POST
 * JSON request, with the same load-more, replace-or-append and empty-view flow as the article
 * center list. The page counter is shared by the load-more listener, the refresh path and the
 * response handler. Event bus messages can reload the feed, redraw one row, open a share sheet for
 * one row, or set one row's follow flag. Subscription starts when the view is created and ends
 * when it is destroyed.
 */
package com.drariren.patient.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.drariren.patient.R;
import com.drariren.patient.adaptor.CircleItemQuickAdapter;
import com.drariren.patient.dialog.ShareBottomDialog2;
import com.drariren.patient.model.CircleArticleBean;
import com.drariren.patient.model.TopicBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.WebUrlConfig;
import com.lib.event.ArticleEvent;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.qmuiteam.qmui.arch.QMUIFragment;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//动态列表
public class ArticleFragment extends QMUIFragment {

    private RecyclerView mRecyclerView;
    private CircleItemQuickAdapter adapter;
    /**
     * Read once in onCreateView with an empty-string default; it is the only filter sent and also
     * forms part of the request string.
     */
    private String columnId;
    /**
     * 1-based page sent as pageNum; raised before a load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;
    private boolean isCenter;

    public static ArticleFragment getInstance(Bundle bundle) {
        ArticleFragment newFragment = new ArticleFragment();
        if (bundle != null) {
            newFragment.setArguments(bundle);
        }
        return newFragment;
    }

    @Override
    protected View onCreateView() {
        mRecyclerView = new RecyclerView(getContext());
        columnId = getArguments().getString("columnId", "");
        // The adapter must exist before onRefresh sends the first request, whose callback fills
        // it.
        initView();
        onRefresh();
        EventBus.getDefault().register(this);
        return mRecyclerView;
    }


    private void initView() {
        // onCreateView returns the field after this call, so this RecyclerView is the one
        // displayed.
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CircleItemQuickAdapter(null, false);
        mRecyclerView.setAdapter(adapter);
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advance before the request so the next page is fetched; onError steps back on
                // failure.
                page++;
                initData();
            }
        });
    }


    private void initData() {
        HttpParam param = new HttpParam("/api/base/article/selectPage")
                .param("columnId", columnId)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
        // The request string joins status with the column id.
        HttpTask.with("status" + columnId)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<CircleArticleBean>() {
                    @Override
                    public void onSuccess(CircleArticleBean bean, Map<String, String> data) {
                        super.onSuccess(bean, data);
                        // With more pages pending, page 1 replaces the rows, later pages append,
                        // and the footer is reset for the next scroll.
                        if (bean.getPaginator().isHasNextPage()) {
                            if (page == 1) {
                                adapter.setList(bean.getList());
                            } else {
                                adapter.addData(bean.getList());
                            }
                            adapter.getLoadMoreModule().loadMoreComplete();
                        } else {
                            // Last page reached: a first request with zero total clears the rows
                            // and shows the no-data layout, otherwise sets them; a later page
                            // appends; then loadMoreEnd stops further loading.
                            if (page == 1) {
                                if (bean.getPaginator().getTotal() > 0) {
                                    adapter.setList(bean.getList());
                                } else {
                                    adapter.setList(null);
                                    if (getEmptyDataView() != null) {
                                        adapter.setEmptyView(getEmptyDataView());
                                    }
                                }
                            } else {
                                adapter.addData(bean.getList());
                            }

                            if (adapter != null) {
                                adapter.getLoadMoreModule().loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error e, Map<String, String> data) {
                        super.onError(e, data);
                        // Only a failed later page is rolled back, for example page 4 back to 3,
                        // with the footer in its failed state so a retry raises it to 4 and asks
                        // for the same page again.
                        if (page > 1) {
                            page--;
                            adapter.getLoadMoreModule().loadMoreFail();
                        }
                    }
                });
    }

    private View getEmptyDataView() {
        try {
            // Returns null if inflating throws, and the caller then sets no empty view.
            return getLayoutInflater().inflate(R.layout.layout_no_data, mRecyclerView, false);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    public void onRefresh() {
        page = 1;
        initData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(RefreshDataEvent event) {
        // Messages match by exact string; CircleController_refresh reloads from page one and
        // CircleItemQuickAdapter redraws the row at the event index.
        if (event.getMsg().equals("CircleController_refresh")) {
            page = 1;
            initData();
        } else if (event.getMsg().equals("CircleItemQuickAdapter")) {
            int index = event.getIndex();

            adapter.notifyItemChanged(index);
        } else if (event.getMsg().equals("circle_share")) {
            int index = event.getIndex();
            TopicBean bean = adapter.getItem(index);
            String sharePath;
            // An article type of 6 links to the topic detail base URL and any other type to the
            // circle detail base URL, each followed by the item id.
            if (bean.getArticleType().equals("6")) {
                sharePath = WebUrlConfig.TOPIC_DETAIL + bean.getId();
            } else {
                sharePath = WebUrlConfig.CIRCLE_DETAIL + bean.getId();
            }
            ShareBottomDialog2.Builder builder1 = new ShareBottomDialog2.Builder();

            builder1.setShareUrl(sharePath);
            // Title, text and image all come from the same item, so the sheet describes exactly
            // the row that was shared.
            builder1.setShareTitle(bean.getName());
            builder1.setShareContent(bean.getContent());
            builder1.setPic_url(bean.getShareImage());
            ShareBottomDialog2 bottomDialog = builder1.build();
            bottomDialog.setOnBottomClickListener(new ShareBottomDialog2.OnBottomEvaluateListener() {
                @Override
                public void onWx() {
                }

                @Override
                public void onShareFriend() {
                }

                @Override
                public void onShareFriendGroup() {
                }

                @Override
                public void onCircle() {
                }
            });

            // Shown through the child fragment manager with the tag share, so the dialog belongs
            // to this fragment.
            bottomDialog.show(getChildFragmentManager(), "share");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event1(ArticleEvent event) {
        // Only ArticleCenterFragmentFollow is handled: the follow flag of the item at the event
        // index is written into the adapter data, then only that row is redrawn.
        if (event.getMsg().equals("ArticleCenterFragmentFollow")) {
            int index = event.getIndex();
            boolean isFollow = event.isFollow;
            adapter.getData().get(index).setIsFollowDoctor(isFollow);
            adapter.notifyItemChanged(index);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView, so no events reach this fragment after its view
        // is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean canDragBack(Context context, int x, int y) {
        // False for every point disables swipe-back for this fragment.
        return false;
    }
}
