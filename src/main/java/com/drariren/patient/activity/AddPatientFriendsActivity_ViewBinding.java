/*
 * Connects the annotated fields of AddPatientFriendsActivity to views under a root view and sends
 * clicks on tv_searchUser to onClickView. The one-argument constructor binds against the window's
 * decor view, the two-argument one against any given root. unbind clears every bound field and the
 * click listener, and can run only once.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddPatientFriendsActivity_ViewBinding implements Unbinder {
  private AddPatientFriendsActivity target;

  /**
   * Kept so unbind can detach the click listener from the search view.
   */
  private View view7f090558;

  public AddPatientFriendsActivity_ViewBinding(AddPatientFriendsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddPatientFriendsActivity_ViewBinding(final AddPatientFriendsActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws with the field name in its message if the view is missing or has the
    // wrong type.
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rlv_patientList, "field 'mRecyclerView'", RecyclerView.class);
    target.rlv_hideFriend = Utils.findRequiredViewAsType(source, R.id.rlv_hideFriend, "field 'rlv_hideFriend'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_searchUser, "field 'tv_searchUser' and method 'onClickView'");
    target.tv_searchUser = Utils.castView(view, R.id.tv_searchUser, "field 'tv_searchUser'", TextView.class);
    view7f090558 = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so one tap starts
    // a single search.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.et_cGroupName = Utils.findRequiredViewAsType(source, R.id.et_cGroupName, "field 'et_cGroupName'", EditText.class);
    target.ll_popAsParent = Utils.findRequiredViewAsType(source, R.id.ll_popAsParent, "field 'll_popAsParent'", LinearLayout.class);
    target.tv_varTagV = Utils.findRequiredViewAsType(source, R.id.tv_varTagV, "field 'tv_varTagV'", TextView.class);
    target.tv_varTag = Utils.findRequiredViewAsType(source, R.id.tv_varTag, "field 'tv_varTag'", TextView.class);
  }

  @Override
  public void unbind() {
    AddPatientFriendsActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.rlv_hideFriend = null;
    target.tv_searchUser = null;
    target.et_cGroupName = null;
    target.ll_popAsParent = null;
    target.tv_varTagV = null;
    target.tv_varTag = null;

    view7f090558.setOnClickListener(null);
    view7f090558 = null;
  }
}
