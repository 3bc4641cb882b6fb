/*
 * Wires a HospitalHomeController to its layout. The constructor finds each required view by id in
 * the source view, casts it to the expected widget type and stores it in a controller field. It
 * also attaches debounced click listeners that forward taps to controller methods. Each clickable
 * view is kept in a field of this object as well, so unbind can detach its listener later. unbind
 * may run once after construction: it nulls the controller's view fields, removes the listeners
 * and drops the controller reference, so a second call throws.
 */
package com.drariren.patient.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.lib.view.ClickShowMoreLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HospitalHomeController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; setting it to null is what marks the bindings as
   * cleared.
   */
  private HospitalHomeController target;

  /**
   * These view fields exist only so unbind can remove the click listeners; for iv_scan, viewIvScan
   * is the only reference kept anywhere.
   */
  private View viewRlLocation;

  private View viewRlPhone;

  private View viewGaikuang;

  private View viewView1;

  private View viewView2;

  private View viewView3;

  private View viewIvScan;

  @UiThread
  public HospitalHomeController_ViewBinding(HospitalHomeController target) {
    // This call compiles only because HospitalHomeController is a View, so the lookups search the
    // controller's own hierarchy.
    this(target, target);
  }

  @UiThread
  public HospitalHomeController_ViewBinding(final HospitalHomeController target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error message.
    target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", QMUIRadiusImageView.class);
    target.mTvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'mTvHospital'", TextView.class);
    target.mTvSub = Utils.findRequiredViewAsType(source, R.id.tv_sub, "field 'mTvSub'", ClickShowMoreLayout.class);
    target.mV1 = Utils.findRequiredViewAsType(source, R.id.v1, "field 'mV1'", TextView.class);
    View view;
    // A view that both fills a field and takes a click is found once and then cast, so the field
    // and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'mRlLocation' and method 'goMap'");
    target.mRlLocation = Utils.castView(view, R.id.rl_location, "field 'mRlLocation'", RelativeLayout.class);
    viewRlLocation = view;
    // DebouncingOnClickListener ignores further clicks until a runnable it posts to the main
    // thread has run, so quick repeated taps call goMap only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goMap();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_phone, "field 'mRlPhone' and method 'callPhone'");
    target.mRlPhone = Utils.castView(view, R.id.rl_phone, "field 'mRlPhone'", RelativeLayout.class);
    viewRlPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.callPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.gaikuang, "field 'mGaikuang' and method 'goDetail'");
    target.mGaikuang = Utils.castView(view, R.id.gaikuang, "field 'mGaikuang'", RelativeLayout.class);
    viewGaikuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goDetail();
      }
    });
    target.mTvSiteTitle = Utils.findRequiredViewAsType(source, R.id.tv_site_title, "field 'mTvSiteTitle'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    target.mViewSearchTop = Utils.findRequiredViewAsType(source, R.id.view_search_top, "field 'mViewSearchTop'", LinearLayout.class);
    target.mTbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'mTbar'", LinearLayout.class);
    target.rv_relativeDoctor = Utils.findRequiredViewAsType(source, R.id.rv_relativeDoctor, "field 'rv_relativeDoctor'", RecyclerView.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
    target.mRvService = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mRvService'", RecyclerView.class);
    // view1, view2 and view3 all pass the clicked view to goFrmz, so goFrmz must tell them apart
    // by that argument, for example by its id.
    view = Utils.findRequiredView(source, R.id.view1, "field 'view1' and method 'goFrmz'");
    target.view1 = Utils.castView(view, R.id.view1, "field 'view1'", ImageView.class);
    viewView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFrmz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view2, "field 'view2' and method 'goFrmz'");
    target.view2 = Utils.castView(view, R.id.view2, "field 'view2'", ImageView.class);
    viewView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFrmz(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view3, "field 'view3' and method 'goFrmz'");
    target.view3 = Utils.castView(view, R.id.view3, "field 'view3'", ImageView.class);
    viewView3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goFrmz(p0);
      }
    });
    // iv_scan is looked up only to attach its listener; the controller has no field for it.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'scan'");
    viewIvScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.scan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local before this.target is nulled, so a repeated call hits the null
    // check and throws instead of clearing twice.
    HospitalHomeController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the controller's fields lets the views be garbage collected even while the
    // controller stays alive.
    target.mIvImg = null;
    target.mTvHospital = null;
    target.mTvSub = null;
    target.mV1 = null;
    target.mRlLocation = null;
    target.mRlPhone = null;
    target.mGaikuang = null;
    target.mTvSiteTitle = null;
    target.tv_city = null;
    target.mRv = null;
    target.mScrollView = null;
    target.mRefresh = null;
    target.mViewSearchTop = null;
    target.mTbar = null;
    target.rv_relativeDoctor = null;
    target.ll_endNoData = null;
    target.mRvService = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;

    // Each anonymous listener captures the controller, so the listeners are removed to stop the
    // views from keeping it reachable.
    viewRlLocation.setOnClickListener(null);
    viewRlLocation = null;
    viewRlPhone.setOnClickListener(null);
    viewRlPhone = null;
    viewGaikuang.setOnClickListener(null);
    viewGaikuang = null;
    viewView1.setOnClickListener(null);
    viewView1 = null;
    viewView2.setOnClickListener(null);
    viewView2 = null;
    viewView3.setOnClickListener(null);
    viewView3 = null;
    viewIvScan.setOnClickListener(null);
    viewIvScan = null;
  }
}
