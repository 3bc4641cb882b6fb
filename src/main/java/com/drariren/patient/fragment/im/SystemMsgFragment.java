/*
 * Shows system notices (noticeType 1) ten per page in a RecyclerView inside a SmartRefreshLayout.
 * initView wires the back button, the adapter and the refresh and load-more listeners. Each of
 * those listeners adjusts the shared page counter and then calls initData, whose callback replaces
 * rows on page 1, appends them on later pages, or stops load-more and shows an empty view. Tapping
 * a row hides its unread dot, opens the consult detail web page and reports the notice as read
 * through msgRead.
 */
package com.drariren.patient.fragment.im;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.model.SystemMsgBean;
import com.drariren.patient.net.SimpleNetHandler;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.ToastUtils;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

// 消息中心 -- 系统消息界面
public class SystemMsgFragment extends BaseFragment {

    /**
     * SystemMsgFragment_ViewBinding assigns these three fields and sets them back to null on
     * unbind, so they must stay non-private.
     */
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Starts with no rows; the NOTICE_LIST callbacks in initData replace, append or clear its
     * list.
     */
    private MsgAdapter mAdapter;

    /**
     * 1-based page number sent as pageNum. Refresh resets it to 1, and load-more raises it before
     * requesting. A failed later page lowers it again: with pages 1 and 2 shown, load-more sends
     * 3, and an error puts it back to 2.
     */
    private int page = 1;

    @Override
    public int initLayout() {
        return R.layout.fragment_sys_info;
    }

    @Override
    public void initView() {
        topbar.setTitle("消息中心");
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemMsgFragment.this.popBackStack();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new MsgAdapter(null);
        mRecyclerView.setAdapter(mAdapter);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                initData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Load-more is turned off after an empty page or an error, and this is the only
                // place it is turned back on.
                refreshLayout.setEnableLoadMore(true);
                page = 1;
                initData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

            }
        });
    }

    @Override
    public void initData() {
        HttpParam param = new HttpParam(UrlConfig.NOTICE_LIST)
                .param("noticeType", 1)
                .param("pageNum", page)
                .param("pageSize", 10)
                .json(true)
                .post();
        HttpTask.with(SystemMsgFragment.this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<SystemMsgBean>() {
                    @Override
                    public void onSuccess(SystemMsgBean data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                        // Both finish calls are made because the same callback serves
                        // pull-to-refresh and load-more and cannot tell which one started it.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        if (DataUtil.getSize2(data.getList())) {
                            // Page 1 swaps in a new list, so a refresh drops older rows; later
                            // pages are appended below what is shown.
                            if (page == 1) {
                                mAdapter.setNewInstance(data.getList());
                            } else {
                                mAdapter.addData(data.getList());
                            }
                        } else {
                            // When getSize2 returns false, paging ends. On a later page the shown
                            // rows and the page value are kept, while on page 1 the list is
                            // cleared and the no-data view shown.
                            if (refreshLayout != null) {
                                refreshLayout.setEnableLoadMore(false);
                            }
                            if (page == 1) {
                                mAdapter.setList(null);
                                mAdapter.setEmptyView(getEmptyDataView());
                            }
                        }
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();

                        // An error on page 1 clears every row; on a later page the rows stay and the
                        // page counter steps back. Either way load-more is disabled until the next refresh.
                        refreshLayout.setEnableLoadMore(false);
                        if (page == 1) {
                            mAdapter.setList(null);
                            mAdapter.setEmptyView(getEmptyDataView());
                        } else {
                            page--;
                        }
                    }
                });
    }

    /**
     * Inflated against mRecyclerView for its layout params but not attached, since the adapter
     * attaches it as the empty view.
     */
    private View getEmptyDataView() {
        return getLayoutInflater().inflate(R.layout.layout_no_data, mRecyclerView, false);
    }

    @Override
    public void initListener() {

    }

    // 系统消息"已读"标识
    private void msgRead(String id) {
        HttpParam param = new HttpParam(UrlConfig.NOTICE_READ)
                .param("id", id)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(param)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<String>() {
                    @Override
                    public void onSuccess(String data, Map<String, String> headers) {
                        super.onSuccess(data, headers);
                    }

                    @Override
                    public void onError(com.lib.net.error.Error error, Map<String, String> headers) {
                        super.onError(error, headers);
                        ToastUtils.showToast(error.getMessage());
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().post(new RefreshDataEvent("EVENT_MSG_SYSTEM"));
    }

    class MsgAdapter extends BaseQuickAdapter<SystemMsgBean.ListBean, BaseViewHolder> {
        public MsgAdapter(List<SystemMsgBean.ListBean> data) {
            super(R.layout.rc_item_sys, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SystemMsgBean.ListBean item) {
            ImageView ivRead = holder.getView(R.id.rc_unread_message_icon);
            // Read status 0 shows the unread dot and any other value hides it; both branches are
            // needed because recycled row views keep the visibility of the last item bound.
            if (item.getReadStatus() == 0) {
                ivRead.setVisibility(View.VISIBLE);
            } else {
                ivRead.setVisibility(View.GONE);
            }
            String time = DateTimeUtil.stampToDateStr(item.getTime());
            holder.setText(R.id.tv_title, item.getTitle())
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_time, time);
            // A new listener is set on every bind, replacing the one left by the previous item
            // bound to this recycled view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (CommonUtil.onClick()) {
                        return;
                    }
                    // Only the view changes here; the item's readStatus is left as it was, and
                    // convert sets the dot from that value on the next bind.
                    ivRead.setVisibility(View.GONE);
                    // The consult id becomes a query parameter, e.g. consultId 42 gives
                    // CONSULTDETAIL + "?consultId=42".
                    String url = WebUrlConfig.CONSULTDETAIL + "?consultId=" + item.getConsultId();
                    AppManager.getInstance().goWeb(view.getContext(), url, "咨询详情");
                    msgRead(item.getId() + "");

                    if (!TextUtils.isEmpty(item.getMessageId()))//清除ID
                        CommonUtil.clearMessagesReadId(item.getMessageId());
                }
            });
        }
    }
}
