/*
 * Connects CouponListFragment to its layout: the constructor looks up the top bar, swipe-refresh
 * layout and list in the given view and stores them in the fragment's fields, and unbind sets them
 * back to null. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class CouponListFragment_ViewBinding implements Unbinder {
  private CouponListFragment target;

  public CouponListFragment_ViewBinding(CouponListFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type.
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    target.srl_coupon = Utils.findRequiredViewAsType(source, R.id.srl_coupon, "field 'srl_coupon'", SwipeRefreshLayout.class);
    target.rlv_coupon = Utils.findRequiredViewAsType(source, R.id.rlv_coupon, "field 'rlv_coupon'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CouponListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBar = null;
    target.srl_coupon = null;
    target.rlv_coupon = null;
  }
}
