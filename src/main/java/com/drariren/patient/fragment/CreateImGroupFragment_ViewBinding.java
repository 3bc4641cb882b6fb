/*
 * Connects CreateImGroupFragment's bound fields to the views found under a given root view. Taps
 * on the create button and the doctor add button are routed to onClickView through debouncing
 * listeners. unbind reverses this by clearing every field and detaching both listeners, and it
 * throws if the binding has already been cleared.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.drariren.patient.view.RecycerLoadMoreScrollView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CreateImGroupFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind. A null here is how a second unbind call is detected.
   */
  private CreateImGroupFragment target;

  /**
   * Holds the create button and the add button so unbind can remove their click listeners.
   */
  private View view7f0904f8;

  private View view7f090425;

  /**
   * findRequiredViewAsType throws when an ID is absent from source or has the wrong type. The
   * quoted description names the field in that error.
   */
  public CreateImGroupFragment_ViewBinding(final CreateImGroupFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
    target.rlv_lmPatient = Utils.findRequiredViewAsType(source, R.id.rlv_lmPatient, "field 'rlv_lmPatient'", RecycerLoadMoreScrollView.class);
    target.et_cGroupName = Utils.findRequiredViewAsType(source, R.id.et_cGroupName, "field 'et_cGroupName'", EditText.class);
    target.rl_containerF = Utils.findRequiredViewAsType(source, R.id.rl_containerF, "field 'rl_containerF'", RelativeLayout.class);
    // These two views are both a field and a click target. They are looked up once, cast for the
    // field, and then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_createGroup, "field 'tv_createGroup' and method 'onClickView'");
    target.tv_createGroup = Utils.castView(view, R.id.tv_createGroup, "field 'tv_createGroup'", TextView.class);
    view7f0904f8 = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on create does not
    // send two group requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.rv_inviteFriends = Utils.findRequiredViewAsType(source, R.id.rv_inviteFriends, "field 'rv_inviteFriends'", RecyclerView.class);
    target.qmiv_gd_avatar = Utils.findRequiredViewAsType(source, R.id.qmiv_gd_avatar, "field 'qmiv_gd_avatar'", QMUIRadiusImageView.class);
    target.tv_gd_name = Utils.findRequiredViewAsType(source, R.id.tv_gd_name, "field 'tv_gd_name'", TextView.class);
    target.tv_gd_dept = Utils.findRequiredViewAsType(source, R.id.tv_gd_dept, "field 'tv_gd_dept'", TextView.class);
    target.tv_gd_T = Utils.findRequiredViewAsType(source, R.id.tv_gd_T, "field 'tv_gd_T'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rtv_gd_add, "field 'rtv_gd_add' and method 'onClickView'");
    target.rtv_gd_add = Utils.castView(view, R.id.rtv_gd_add, "field 'rtv_gd_add'", TextView.class);
    view7f090425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.ll_endNoData = Utils.findRequiredViewAsType(source, R.id.ll_endNoData, "field 'll_endNoData'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_inviteFriends, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.ll_noWithFirend = Utils.findRequiredViewAsType(source, R.id.ll_noWithFirend, "field 'll_noWithFirend'", LinearLayout.class);
    target.tv_lable_titleF = Utils.findRequiredViewAsType(source, R.id.tv_lable_titleF, "field 'tv_lable_titleF'", TextView.class);
  }

  @Override
  public void unbind() {
    CreateImGroupFragment target = this.target;
    // Calling unbind twice fails fast instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.rlv_lmPatient = null;
    target.et_cGroupName = null;
    target.rl_containerF = null;
    target.tv_createGroup = null;
    target.rv_inviteFriends = null;
    target.qmiv_gd_avatar = null;
    target.tv_gd_name = null;
    target.tv_gd_dept = null;
    target.tv_gd_T = null;
    target.rtv_gd_add = null;
    target.ll_endNoData = null;
    target.mRefreshLayout = null;
    target.ll_noWithFirend = null;
    target.tv_lable_titleF = null;

    // Detach the listeners so the released views no longer call into the fragment.
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f090425.setOnClickListener(null);
    view7f090425 = null;
  }
}
