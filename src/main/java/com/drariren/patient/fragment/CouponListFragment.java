/*
 * Shows the coupon screen: a swipe-to-refresh layout around a vertical RecyclerView backed by
 * CouponAdapter over mData. initData builds three default CouponBean entries and, on page 1, hands
 * them to the adapter with replaceAll. A swipe resets the page to 1, reloads, and posts a delayed
 * message so mHandler stops the spinner a second later, while scrolling to the end raises mPage
 * and calls initData.
 */
package com.drariren.patient.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.drariren.patient.R;
import com.drariren.patient.adaptor.CouponAdapter;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.decorator.DividerItemDecoration;
import com.drariren.patient.model.CouponBean;
import com.drariren.patient.view.EndLessOnScrollListener;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;
import java.util.List;

public class CouponListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.topbar)
    QMUITopBar topBar;
    private CouponAdapter mAdapter;


  /**
   * Message code that mHandler treats as the signal to stop the refresh spinner.
   */
  private static final int REFRESH_LOADING_TIMEOUT=3;
    @Override
    public void initView() {

        topBar.setTitle("卡券");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popBackStack();
            }
        });
        // The spinner cycles through these three colors; the fragment itself receives onRefresh.
        srl_coupon.setColorSchemeResources(android.R.color.holo_red_dark, android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        srl_coupon.setOnRefreshListener(this);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rlv_coupon.setLayoutManager(layoutManager);
        rlv_coupon.setItemAnimator(new DefaultItemAnimator());
        rlv_coupon.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // Each time the list reaches its end the page is raised before initData runs.
        rlv_coupon.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {
                mPage++;
                initData();
            }
        });
        // mData is already set here, since field initializers run before initView.
        mAdapter = new CouponAdapter(getContext(), mData);
        rlv_coupon.setAdapter(mAdapter);
    }

    private int mPage=1;
    private int mPageSize=10;

    private List<CouponBean> mData = new ArrayList<>();
    @BindView(R.id.srl_coupon)
    SwipeRefreshLayout srl_coupon;


    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the fragment; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==REFRESH_LOADING_TIMEOUT){
                srl_coupon.setRefreshing(false);
            }
        }
    };
    @Override
    public void initData() {
        List<CouponBean> list = new ArrayList<>();
        list.add(new CouponBean());
        list.add(new CouponBean());
        list.add(new CouponBean());
        if(mPage==1){
            mAdapter.replaceAll(list);
        }

    }

    @BindView(R.id.rlv_coupon)
    RecyclerView rlv_coupon;

    @Override
    public void initListener() {

    }

    @Override
    public int initLayout() {
        return R.layout.fragment_coupon;
    }

    /**
     * Called when a swipe gesture triggers a refresh.
     */
    @Override
    public void onRefresh() {
        mPage=1;
        initData();
        // The spinner stops on a timer, one second after each swipe, not when initData finishes.
        mHandler.sendEmptyMessageDelayed(REFRESH_LOADING_TIMEOUT, 1000);
    };

}
