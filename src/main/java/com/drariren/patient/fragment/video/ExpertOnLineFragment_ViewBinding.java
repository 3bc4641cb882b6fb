/*
 * ButterKnife Unbinder that sets the fragment's top bar, refresh layout and RecyclerView from a
 * given root view, and nulls them again in unbind.
 */
package com.drariren.patient.fragment.video;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ExpertOnLineFragment_ViewBinding implements Unbinder {
  private ExpertOnLineFragment target;

  public ExpertOnLineFragment_ViewBinding(ExpertOnLineFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so the
    // layout must hold all three views.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.wrl_online = Utils.findRequiredViewAsType(source, R.id.wrl_online, "field 'wrl_online'", SwipeRefreshLayout.class);
    target.rlv_container = Utils.findRequiredViewAsType(source, R.id.rlv_container, "field 'rlv_container'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ExpertOnLineFragment target = this.target;
    // unbind may run once; a second call throws because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.wrl_online = null;
    target.rlv_container = null;
  }
}
