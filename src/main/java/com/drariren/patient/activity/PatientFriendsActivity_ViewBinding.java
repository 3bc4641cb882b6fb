/*
 * Binds PatientFriendsActivity's annotated view fields and its add-friends click handler to views
 * found under a root view, and clears them again in unbind. The one-argument constructor uses the
 * window's decor view as the root. A click on tv_addPFriends passes through a
 * DebouncingOnClickListener to onClickView.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PatientFriendsActivity_ViewBinding implements Unbinder {
  private PatientFriendsActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View viewSource;

  public PatientFriendsActivity_ViewBinding(PatientFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required, so a missing id or a wrong view type throws an exception whose
   * message names the quoted field or method.
   */
  public PatientFriendsActivity_ViewBinding(final PatientFriendsActivity target, View source) {
    this.target = target;

    View view;
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_patientList, "field 'mRecyclerView'", RecyclerView.class);
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
    target.ll_noData = Utils.findRequiredViewAsType(source, R.id.ll_pnoData, "field 'll_noData'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_addPFriends, "method 'onClickView'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    PatientFriendsActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.ll_endNoData = null;
    target.ll_noData = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
