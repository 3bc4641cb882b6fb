/*
 * Sets up a pull-to-refresh list of experts as a vertical RecyclerView with a divider, a footer
 * and an ExpertOnlineAdapter. Scrolling to the end raises mPage, shows the footer when the list
 * holds items, and calls initData. A Handler stops the refresh spinner when it gets a
 * REFRESH_LOADING_TIMEOUT message.
 */
package com.drariren.patient.fragment.video;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.ExpertOnlineAdapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.decorator.DividerItemDecoration;
import com.drariren.patient.model.ExpertOnlineBean;
import com.drariren.patient.view.EndLessOnScrollListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @description： 专家在线列表
 */
public class ExpertOnLineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

  @BindView(R.id.wrl_online)
  SwipeRefreshLayout wrl_online;
  @BindView(R.id.rlv_container)
  RecyclerView rlv_container;
  @BindView(R.id.topbar)
  QMUITopBar mTopbar;

  /**
   * Page counter that starts at 1 and is raised by one on each load-more.
   */
  private int mPage = 1;
  private int mPageSize = 10;
  private ExpertOnlineAdapter mAdapter;
  private List<ExpertOnlineBean> mExpertData=new ArrayList<>();

  //加载超时
  private static final int REFRESH_LOADING_TIMEOUT = 3;

  @Override
  public int initLayout() {
    return R.layout.fragment_expert_online;
  }

  public void initView() {
    mExpertData=new ArrayList<>();
    wrl_online.setColorSchemeResources(R.color.qmui_config_color_red, android.R.color.holo_blue_light, android.R.color.holo_orange_light);
    wrl_online.setOnRefreshListener(this);

    LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
    mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    rlv_container.setLayoutManager(mLinearLayoutManager);
    // Lets RecyclerView skip re-measuring itself when only item contents change.
    rlv_container.setHasFixedSize(true);
    rlv_container.setItemAnimator(new DefaultItemAnimator());
    rlv_container.addItemDecoration(new DividerItemDecoration(getContext(), 1));

    // The list is built again here, and the adapter receives this instance, so mExpertData and the
    // adapter share one list from now on.
    mExpertData=new ArrayList<>();
    mAdapter=new ExpertOnlineAdapter(getContext(),mExpertData);
    // The footer is added once here; onLoadMore only changes its visibility.
    mAdapter.addFooterView(R.layout.layout_footer);

    rlv_container.addOnScrollListener(new EndLessOnScrollListener(mLinearLayoutManager) {
      @Override
      public void onLoadMore() {
        mPage++;
        // The footer is shown only when the list already has items, so an empty list never shows a
        // loading footer.
        if (mExpertData.size() != 0) {
          mAdapter.setFooterVisiber(View.VISIBLE);
        }
        initData();
      }
    });
  }

  public void initData() {
  }

  @Override
  public void initListener() {
  }

  @Override
  public void onRefresh() {
  }

  /**
   * Built with the no-argument constructor, this Handler runs on the looper of the thread that
   * creates the fragment.
   */
  private Handler mHandler=new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Any other message code is ignored.
      if (msg.what==REFRESH_LOADING_TIMEOUT) wrl_online.setRefreshing(false);
    }
  };

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The list is shared with the adapter, so clearing it also empties what the adapter holds
    // before the field is dropped.
    mExpertData.clear();
    mExpertData=null;
  }
}
