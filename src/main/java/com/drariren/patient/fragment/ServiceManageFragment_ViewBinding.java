/*
 * Binds the fragment's RecyclerView and top bar by id from the inflated view, and nulls both
 * fields again on unbind.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class ServiceManageFragment_ViewBinding implements Unbinder {
    private ServiceManageFragment target;

    public ServiceManageFragment_ViewBinding(ServiceManageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType requires the view to exist with the given type; the quoted field
        // name only labels the failure.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
        target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", QMUITopBar.class);
    }

    @Override
    public void unbind() {
        ServiceManageFragment target = this.target;
        // Unbinding is allowed once, because target is cleared just after this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.topBar = null;
    }
}
