/*
 * Binds HospitalHomeFragment's view fields from an inflated layout and routes clicks on the
 * location, phone, overview, back and three image views to the fragment's handler methods. The
 * constructor must run after the layout exists, since every lookup is required and fails when the
 * id is absent or the view has the wrong type. Each view that got a click listener is also kept in
 * its own field so unbind can detach it. unbind clears the fragment's fields and those listeners,
 * and it may be called once per binding.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.lib.view.ClickShowMoreLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HospitalHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private HospitalHomeFragment target;

  private View rlLocationView;
  private View rlPhoneView;
  private View gaikuangView;
  private View viewBackView;
  private View view1ClickView;
  private View view2ClickView;
  private View view3ClickView;

  /**
   * Field and listener assignments share one temporary view, so each clickable view is cast to its
   * field type and stored for unbinding right after lookup.
   */
  public HospitalHomeFragment_ViewBinding(final HospitalHomeFragment target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the error raised when the view is missing or of the
    // wrong type.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", QMUIRadiusImageView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mTvSub'", ClickShowMoreLayout.class);
    target.mV1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'mV1'", TextView.class);
    // A view that carries both a field and a click method is found once, cast for the field, kept
    // in rlLocationView, and given a listener.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'goMap'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    rlLocationView = view;
    // ButterKnife's debouncing listener ignores a click that closely follows another, so a quick
    // double tap calls goMap once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'callPhone'");
    target.mRlPhone = Utils.castView(view, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    rlPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.gaikuang, "field 'mGaikuang' and method 'goDetail'");
    target.mGaikuang = Utils.castView(view, R.id.gaikuang, "field 'mGaikuang'", RelativeLayout.class);
    gaikuangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetail();
      }
    });
    target.mTvSiteTitle = Utils.findRequiredViewAsType(source, R.id.tv_site_title, "field 'mTvSiteTitle'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'mTbar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_back, "field 'mViewBack' and method 'goBack'");
    target.mViewBack = Utils.castView(view, R.id.view_back, "field 'mViewBack'", RelativeLayout.class);
    viewBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBack();
      }
    });
    target.mViewSearchTop = Utils.findRequiredViewAsType(source, R.id.view_search_top, "field 'mViewSearchTop'", LinearLayout.class);
    target.rv_relativeDoctor = Utils.findRequiredViewAsType(source, R.id.rv_relativeDoctor, "field 'rv_relativeDoctor'", RecyclerView.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    // All three image views route to goFrmz with the clicked view, so the fragment's switch on the
    // view id picks the URL.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'goFrmz'");
    target.view1 = Utils.castView(view, R.id.view1, "field 'view1'", ImageView.class);
    view1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFrmz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'goFrmz'");
    target.view2 = Utils.castView(view, R.id.view2, "field 'view2'", ImageView.class);
    view2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFrmz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "field 'view3' and method 'goFrmz'");
    target.view3 = Utils.castView(view, R.id.view3, "field 'view3'", ImageView.class);
    view3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFrmz(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  public void unbind() {
    HospitalHomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the fragment from holding views after its layout is gone.
    target.mIvImg = null;
    target.mTvHospital = null;
    target.mTvSub = null;
    target.mV1 = null;
    target.mRlLocation = null;
    target.mRlPhone = null;
    target.mGaikuang = null;
    target.mTvSiteTitle = null;
    target.mRv = null;
    target.mRefresh = null;
    target.mScrollView = null;
    target.mTbar = null;
    target.mViewBack = null;
    target.mViewSearchTop = null;
    target.rv_relativeDoctor = null;
    target.ll_endNoData = null;
    target.mRvService = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.name = null;

    // Listeners are detached from the kept views because the fragment fields were nulled above and
    // can no longer reach them.
    rlLocationView.setOnClickListener(null);
    rlLocationView = null;
    rlPhoneView.setOnClickListener(null);
    rlPhoneView = null;
    gaikuangView.setOnClickListener(null);
    gaikuangView = null;
    viewBackView.setOnClickListener(null);
    viewBackView = null;
    view1ClickView.setOnClickListener(null);
    view1ClickView = null;
    view2ClickView.setOnClickListener(null);
    view2ClickView = null;
    view3ClickView.setOnClickListener(null);
    view3ClickView = null;
  }
}
