/*
 * Connects ClinicIndexDoctorFragment to its layout: the constructor looks up the top bar, list and
 * refresh layout in the given view and stores them in the fragment's fields, and unbind sets those
 * fields back to null. unbind may run only once, since a second call finds target already null and
 * throws IllegalStateException.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClinicIndexDoctorFragment_ViewBinding implements Unbinder {
  private ClinicIndexDoctorFragment target;

  public ClinicIndexDoctorFragment_ViewBinding(ClinicIndexDoctorFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view is of another type.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ClinicIndexDoctorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;
    target.refresh = null;
  }
}
