/*
 * Connects MeController's annotated fields to views found under a source view, and sends clicks on
 * five views to onViewClicked through debouncing listeners. The single-argument constructor uses
 * the controller as its own source, because MeController is the view that holds the inflated
 * layout. References to each clickable view are kept only so that unbind can remove their
 * listeners. unbind nulls every field and listener, and may run only once.
 */
package com.drariren.patient.fragment.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public class MeController_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and serves as the guard against a second unbind.
   */
  private MeController target;

  /**
   * This field and the four below it are held only so that unbind can detach their click
   * listeners.
   */
  private View ivUserImgView;

  private View tvJifenView;

  private View btnInquireView;

  private View viewJifenView;

  private View btnOrderView;

  @UiThread
  public MeController_ViewBinding(MeController target) {
    // MeController serves as both the object whose fields are set and the view hierarchy searched.
    this(target, target);
  }

  @UiThread
  public MeController_ViewBinding(final MeController target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or has the wrong type. The quoted
    // description names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // iv_user_img is both a field and a click target. It is looked up once and then cast, so the
    // field and the listener share the same View instance.
    view = Utils.findRequiredView(source, R.id.iv_user_img, "field 'mIvUserImg' and method 'onViewClicked'");
    target.mIvUserImg = Utils.castView(view, R.id.iv_user_img, "field 'mIvUserImg'", QMUIRadiusImageView.class);
    ivUserImgView = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the clicked view to
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mRvFun = Utils.findRequiredViewAsType(source, R.id.rv_fun, "field 'mRvFun'", RecyclerView.class);
    target.mRvSet = Utils.findRequiredViewAsType(source, R.id.rv_set, "field 'mRvSet'", RecyclerView.class);
    target.mSwipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'mSwipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_jifen, "field 'mTvJifen' and method 'onViewClicked'");
    target.mTvJifen = Utils.castView(view, R.id.tv_jifen, "field 'mTvJifen'", TextView.class);
    tvJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // btn_inquire, view_jifen and btn_order have click handling only, with no field on the
    // controller.
    view = Utils.findRequiredView(source, R.id.btn_inquire, "method 'onViewClicked'");
    btnInquireView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_jifen, "method 'onViewClicked'");
    viewJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_order, "method 'onViewClicked'");
    btnOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeController target = this.target;
    // A second unbind fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call sees null even if the cleanup below throws.
    this.target = null;

    target.scrollView = null;
    target.mIvUserImg = null;
    target.mTvUserName = null;
    target.mRvFun = null;
    target.mRvSet = null;
    target.mSwipe = null;
    target.mTvJifen = null;

    // Removing the listener drops its captured reference to the controller before the view
    // reference itself is cleared.
    ivUserImgView.setOnClickListener(null);
    ivUserImgView = null;
    tvJifenView.setOnClickListener(null);
    tvJifenView = null;
    btnInquireView.setOnClickListener(null);
    btnInquireView = null;
    viewJifenView.setOnClickListener(null);
    viewJifenView = null;
    btnOrderView.setOnClickListener(null);
    btnOrderView = null;
  }
}
