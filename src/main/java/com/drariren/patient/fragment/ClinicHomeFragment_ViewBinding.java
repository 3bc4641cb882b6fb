/*
 * Connects a ClinicHomeFragment to its inflated layout. The constructor finds each required view
 * under source by id, casts it to the type of the fragment's field and stores it there. For six
 * views it also attaches click listeners that call the fragment's handler methods. Those six views
 * are kept in this object's own fields so that unbind can remove their listeners. After one call
 * to unbind, every view field it bound on the fragment is null again, and a second call throws
 * IllegalStateException.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundRelativeLayout;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment2;

public class ClinicHomeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks this binding as already cleared.
   */
  private ClinicHomeFragment target;

  /**
   * Raw views that received click listeners, kept only so unbind can detach those listeners later.
   */
  private View btnSummaryView;
  private View ivClinicPhoneView;
  private View btnDocMoreView;
  private View ivPrivodeView;
  private View btnShareView;
  private View btnFollowView;

  /**
   * Each findRequiredView lookup throws if the id is missing from source, and the quoted text
   * names the field or method in that error. Assignments run in order, so a failure partway leaves
   * the fields assigned before it set on target.
   */
  public ClinicHomeFragment_ViewBinding(final ClinicHomeFragment target, View source) {
    this.target = target;

    target.vBg = Utils.findRequiredViewAsType(source, R.id.v_bg, "field 'vBg'", ImageView.class);
    target.tvCliniSummary = Utils.findRequiredViewAsType(source, R.id.tv_clini_summary, "field 'tvCliniSummary'", TextView.class);
    // Reused for each clickable view. The lookup and the cast are separate steps so that the raw
    // View can be kept for listener removal.
    View view;
    view = Utils.findRequiredView(source, R.id.btn_summary, "field 'btnSummary' and method 'btnSummary'");
    target.btnSummary = Utils.castView(view, R.id.btn_summary, "field 'btnSummary'", QMUIRoundRelativeLayout.class);
    btnSummaryView = view;
    // The listener captures target, so the view holds a reference to the fragment until unbind
    // clears it. DebouncingOnClickListener filters out rapid repeat taps before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSummary();
      }
    });
    target.ivClinicHead = Utils.findRequiredViewAsType(source, R.id.iv_clinic_head, "field 'ivClinicHead'", QMUIRadiusImageView.class);
    target.tvClinicName = Utils.findRequiredViewAsType(source, R.id.tv_clinic_name, "field 'tvClinicName'", TextView.class);
    // The description mentions both the field and the handler because this one view feeds both.
    view = Utils.findRequiredView(source, R.id.iv_clinic_phone, "field 'ivClinicPhone' and method 'btnPhone'");
    target.ivClinicPhone = Utils.castView(view, R.id.iv_clinic_phone, "field 'ivClinicPhone'", ImageView.class);
    ivClinicPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnPhone();
      }
    });
    // Plain lookups like this one only assign the fragment field and attach no listener.
    target.mUbar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'mUbar'", LinearLayout.class);
    target.ivTopClinicHead = Utils.findRequiredViewAsType(source, R.id.iv_top_clinic_head, "field 'ivTopClinicHead'", QMUIRadiusImageView.class);
    target.tvTopClinicName = Utils.findRequiredViewAsType(source, R.id.tv_top_clinic_name, "field 'tvTopClinicName'", TextView.class);
    target.mViewTop = Utils.findRequiredViewAsType(source, R.id.view_top, "field 'mViewTop'", RelativeLayout.class);
    target.mBtnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'mBtnBack'", RelativeLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", Toolbar.class);
    target.collapsingTopbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_topbar_layout, "field 'collapsingTopbarLayout'", CollapsingToolbarLayout.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tab, "field 'mTabSegment'", QMUITabSegment2.class);
    target.mAppBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBar'", AppBarLayout.class);
    target.rvDoctorProvide = Utils.findRequiredViewAsType(source, R.id.rv_doctor_provide, "field 'rvDoctorProvide'", RecyclerView.class);
    target.rvDoctorList = Utils.findRequiredViewAsType(source, R.id.rv_doctor_list, "field 'rvDoctorList'", RecyclerView.class);
    target.rvEvaluate = Utils.findRequiredViewAsType(source, R.id.rv_evaluate, "field 'rvEvaluate'", RecyclerView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", NestedScrollView.class);
    target.noArBlue = Utils.findRequiredViewAsType(source, R.id.no_ar_blue, "field 'noArBlue'", ImageView.class);
    target.mView2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'mView2'", RelativeLayout.class);
    target.mView3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'mView3'", TextView.class);
    // mIvFollow is the image only. The click handler for following is wired on btn_follow further
    // down.
    target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_doc_more, "field 'mBtnDocMore' and method 'btnDocMore'");
    target.mBtnDocMore = Utils.castView(view, R.id.btn_doc_more, "field 'mBtnDocMore'", TextView.class);
    btnDocMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnDocMore();
      }
    });
    // Clicks on this image are routed to btnExpandPrivode, not to a method named after the field.
    view = Utils.findRequiredView(source, R.id.iv_privode, "field 'mIvPrivode' and method 'btnExpandPrivode'");
    target.mIvPrivode = Utils.castView(view, R.id.iv_privode, "field 'mIvPrivode'", ImageView.class);
    ivPrivodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnExpandPrivode();
      }
    });
    // mIvShare gets no listener here. Taps for sharing are handled on the btn_share container
    // below.
    target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'mIvShare'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mBtnShare' and method 'share'");
    target.mBtnShare = Utils.castView(view, R.id.btn_share, "field 'mBtnShare'", RelativeLayout.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    target.mView1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'mView1'", RelativeLayout.class);
    target.rl_serviceCard = Utils.findRequiredViewAsType(source, R.id.rl_serviceCard, "field 'rl_serviceCard'", RelativeLayout.class);
    target.tv_lookAllCoupon = Utils.findRequiredViewAsType(source, R.id.tv_lookAllCoupon, "field 'tv_lookAllCoupon'", TextView.class);
    target.hsv_serviceCoupon = Utils.findRequiredViewAsType(source, R.id.hsv_serviceCoupon, "field 'hsv_serviceCoupon'", HorizontalScrollView.class);
    target.rlv_serviceCoupon = Utils.findRequiredViewAsType(source, R.id.rlv_serviceCoupon, "field 'rlv_serviceCoupon'", RecyclerView.class);
    // btn_follow has no field on the fragment. The view is held only in btnFollowView so its
    // listener can be removed.
    view = Utils.findRequiredView(source, R.id.btn_follow, "method 'btnFollow'");
    btnFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnFollow();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the method keep clearing fields after the member is nulled.
    ClinicHomeFragment target = this.target;
    // Guards against a second unbind, since every reference below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later call fails fast at the check above.
    this.target = null;

    // Nulling every bound field lets the views be released while the fragment object itself lives
    // on.
    target.vBg = null;
    target.tvCliniSummary = null;
    target.btnSummary = null;
    target.ivClinicHead = null;
    target.tvClinicName = null;
    target.ivClinicPhone = null;
    target.mUbar = null;
    target.ivTopClinicHead = null;
    target.tvTopClinicName = null;
    target.mViewTop = null;
    target.mBtnBack = null;
    target.topbar = null;
    target.collapsingTopbarLayout = null;
    target.mTabSegment = null;
    target.mAppBar = null;
    target.rvDoctorProvide = null;
    target.rvDoctorList = null;
    target.rvEvaluate = null;
    target.scrollview = null;
    target.noArBlue = null;
    target.mView2 = null;
    target.mView3 = null;
    target.mIvFollow = null;
    target.mBtnDocMore = null;
    target.mIvPrivode = null;
    target.mIvShare = null;
    target.mBtnShare = null;
    target.mView1 = null;
    target.rl_serviceCard = null;
    target.tv_lookAllCoupon = null;
    target.hsv_serviceCoupon = null;
    target.rlv_serviceCoupon = null;

    // Removing each listener breaks the link from the view back to the fragment that the anonymous
    // listener holds through target. This block covers exactly the six views that got listeners in
    // the constructor.
    btnSummaryView.setOnClickListener(null);
    btnSummaryView = null;
    ivClinicPhoneView.setOnClickListener(null);
    ivClinicPhoneView = null;
    btnDocMoreView.setOnClickListener(null);
    btnDocMoreView = null;
    ivPrivodeView.setOnClickListener(null);
    ivPrivodeView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnFollowView.setOnClickListener(null);
    btnFollowView = null;
  }
}
