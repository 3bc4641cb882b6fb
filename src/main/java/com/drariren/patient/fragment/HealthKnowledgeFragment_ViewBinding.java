/*
 * Connects HealthKnowledgeFragment's top bar, list and refresh-layout fields to views found by id
 * in the inflated layout. The lookups are required and typed, so a missing or mismatched view
 * fails at bind time instead of during initView.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HealthKnowledgeFragment_ViewBinding implements Unbinder {
  private HealthKnowledgeFragment target;

  public HealthKnowledgeFragment_ViewBinding(HealthKnowledgeFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.fresh = Utils.findRequiredViewAsType(source, R.id.fresh, "field 'fresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    HealthKnowledgeFragment target = this.target;
    // A second unbind finds target already cleared and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields lets the fragment drop its references to the views of the released
    // layout.
    target.topbar = null;
    target.rv = null;
    target.fresh = null;
  }
}
