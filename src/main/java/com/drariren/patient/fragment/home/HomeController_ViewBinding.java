/*
 * Wires HomeController's views to its fields and click handlers, and later undoes that wiring. The
 * constructor looks up each view by id inside the source view and assigns the typed ones to the
 * controller's fields. For nine clickable views it also attaches a debouncing click listener that
 * forwards to the controller's single onViewClicked(View). Those clickable views are kept in this
 * object's own fields so unbind() can remove their listeners. unbind() then nulls every field the
 * constructor set, and it may run only once per binding.
 */
package com.drariren.patient.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.drariren.patient.R;
import com.drariren.patient.view.HomeMapView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomeController_ViewBinding implements Unbinder {
  /**
   * The bound controller. unbind() sets it to null, which is how a second unbind() call is
   * detected.
   */
  private HomeController target;

  /**
   * Clickable views held so unbind() can detach their listeners. Seven of the nine, from ivHomeHb
   * down, have no matching field on the controller, so only this object can reach them.
   */
  private View btnExpertsRecommend;

  private View tvCity;

  private View ivHomeHb;

  private View ivHomeWideDrug;

  private View ivQuickConsult;

  private View ivExpertsConsult;

  private View llSearch;

  private View ivMsg;

  private View ivScan;

  /**
   * Uses the controller itself as the lookup root. HomeController is therefore a View, and its
   * hierarchy must already contain every id looked up below.
   */
  public HomeController_ViewBinding(HomeController target) {
    this(target, target);
  }

  /**
   * Each required lookup throws if its id is missing or, for typed lookups, if the view has
   * another class. The message then quotes the description string, so the layout must hold all
   * these ids with these exact types.
   */
  public HomeController_ViewBinding(final HomeController target, View source) {
    this.target = target;

    View view;
    target.mCc1 = Utils.findRequiredViewAsType(source, R.id.cc1, "field 'mCc1'", ConstraintLayout.class);
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    target.mRvDept = Utils.findRequiredViewAsType(source, R.id.rv_dept, "field 'mRvDept'", RecyclerView.class);
    // Two-step lookup: the untyped view is kept for the listener and for cleanup, then cast to
    // TextView for the controller's field. The description names both uses so a failure points at
    // each.
    view = Utils.findRequiredView(source, R.id.btn_experts_recommend, "field 'mBtnExpertsRecommend' and method 'onViewClicked'");
    target.mBtnExpertsRecommend = Utils.castView(view, R.id.btn_experts_recommend, "field 'mBtnExpertsRecommend'", TextView.class);
    btnExpertsRecommend = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // released on the main thread, so a fast double tap calls onViewClicked once. p0 is the
    // clicked view, so the one shared handler must tell the sources apart by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv_expertList = Utils.findRequiredViewAsType(source, R.id.rv_expertList, "field 'rv_expertList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mTbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'mTbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'mTvCity' and method 'onViewClicked'");
    target.mTvCity = Utils.castView(view, R.id.tv_city, "field 'mTvCity'", TextView.class);
    tvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mViewMap = Utils.findRequiredViewAsType(source, R.id.viewMap, "field 'mViewMap'", HomeMapView.class);
    target.mCcMap = Utils.findRequiredViewAsType(source, R.id.cc_map, "field 'mCcMap'", ConstraintLayout.class);
    target.tv_h_unmsg = Utils.findRequiredViewAsType(source, R.id.tv_h_unmsg, "field 'tv_h_unmsg'", TextView.class);
    target.rlvCondition = Utils.findRequiredViewAsType(source, R.id.rlv_sel_condition, "field 'rlvCondition'", RecyclerView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.rvMsg2 = Utils.findRequiredViewAsType(source, R.id.rv_msg2, "field 'rvMsg2'", RecyclerView.class);
    target.iv_no_doctor = Utils.findRequiredViewAsType(source, R.id.iv_no_doctor, "field 'iv_no_doctor'", ImageView.class);
    target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", ConstraintLayout.class);
    // From here on only the click handler is bound. The view is stored solely in this object for
    // later cleanup.
    view = Utils.findRequiredView(source, R.id.iv_home_hb, "method 'onViewClicked'");
    ivHomeHb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_home_wideDrug, "method 'onViewClicked'");
    ivHomeWideDrug = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_quick_consult, "method 'onViewClicked'");
    ivQuickConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_experts_consult, "method 'onViewClicked'");
    ivExpertsConsult = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    llSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_msg, "method 'onViewClicked'");
    ivMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onViewClicked'");
    ivScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeController target = this.target;
    // target is read and cleared first, so a repeated call throws IllegalStateException instead of
    // working on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any controller code that still touches these fields sees null, so unbind() must
    // come only after the controller stops using its views.
    target.mCc1 = null;
    target.mRvService = null;
    target.mBanner = null;
    target.mRvDept = null;
    target.mBtnExpertsRecommend = null;
    target.rv_expertList = null;
    target.mRefresh = null;
    target.mTbar = null;
    target.mTvCity = null;
    target.mViewMap = null;
    target.mCcMap = null;
    target.tv_h_unmsg = null;
    target.rlvCondition = null;
    target.mAppBarLayout = null;
    target.rvMsg = null;
    target.rvMsg2 = null;
    target.iv_no_doctor = null;
    target.rl_no_data = null;

    // Each listener is removed before its view reference is dropped, because each anonymous
    // listener holds the controller and would otherwise keep it reachable through the view.
    btnExpertsRecommend.setOnClickListener(null);
    btnExpertsRecommend = null;
    tvCity.setOnClickListener(null);
    tvCity = null;
    ivHomeHb.setOnClickListener(null);
    ivHomeHb = null;
    ivHomeWideDrug.setOnClickListener(null);
    ivHomeWideDrug = null;
    ivQuickConsult.setOnClickListener(null);
    ivQuickConsult = null;
    ivExpertsConsult.setOnClickListener(null);
    ivExpertsConsult = null;
    llSearch.setOnClickListener(null);
    llSearch = null;
    ivMsg.setOnClickListener(null);
    ivMsg = null;
    ivScan.setOnClickListener(null);
    ivScan = null;
  }
}
