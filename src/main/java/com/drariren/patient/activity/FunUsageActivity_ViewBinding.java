/*
 * Finds the top bar, swipe-refresh container and recycler list for the version notes screen and
 * stores them in the activity's fields. Any missing or mistyped view fails at bind time. unbind
 * nulls all three fields and throws if the binding was already cleared.
 */
package com.drariren.patient.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class FunUsageActivity_ViewBinding implements Unbinder {
  private FunUsageActivity target;

  public FunUsageActivity_ViewBinding(FunUsageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FunUsageActivity_ViewBinding(FunUsageActivity target, View source) {
    this.target = target;

    target.fun_topbar = Utils.findRequiredViewAsType(source, R.id.fun_topbar, "field 'fun_topbar'", QMUITopBarLayout.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.srl_usage, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.rlv_funUsage = Utils.findRequiredViewAsType(source, R.id.rlv_funUsage, "field 'rlv_funUsage'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FunUsageActivity target = this.target;
    // After unbind the binding holds no activity, so a repeat call has nothing to clear and fails
    // fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fun_topbar = null;
    target.mRefresh = null;
    target.rlv_funUsage = null;
  }
}
