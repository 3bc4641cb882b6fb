/*
 * Connects HealthArticleListFragment's three @BindView fields to views found by id in the inflated
 * layout. Each lookup is required and typed, so a missing id or a view of the wrong type fails at
 * bind time instead of later in initView.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HealthArticleListFragment_ViewBinding implements Unbinder {
  private HealthArticleListFragment target;

  public HealthArticleListFragment_ViewBinding(HealthArticleListFragment target, View source) {
    this.target = target;

    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HealthArticleListFragment target = this.target;
    // Only one unbind is allowed. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views of the released layout.
    target.mTopbar = null;
    target.mRv = null;
    target.refresh = null;
  }
}
