/*
 * Attaches SystemMsgFragment's three view fields to its layout and detaches them again. The
 * constructor looks up rv, refresh and topbar in the source view by id and expected type. unbind
 * clears the fragment reference before nulling the three fields.
 */
package com.drariren.patient.fragment.im;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SystemMsgFragment_ViewBinding implements Unbinder {
  private SystemMsgFragment target;

  public SystemMsgFragment_ViewBinding(SystemMsgFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    SystemMsgFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.topbar = null;
  }
}
