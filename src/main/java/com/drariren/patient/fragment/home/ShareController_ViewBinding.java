/*
 * Links ShareController's five bound fields to views in its inflated layout and clears them again.
 * The constructor looks each id up in the source view and fails if a view is missing or of the
 * wrong type; unbind nulls the fields and may run only once.
 */
package com.drariren.patient.fragment.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.patient.R;
import com.lib.view.NumberProgressBar;

public class ShareController_ViewBinding implements Unbinder {
    private ShareController target;

    /**
     * The controller is itself the view that holds the inflated layout, so it serves as its own
     * source.
     */
    public ShareController_ViewBinding(ShareController target) {
        this(target, target);
    }

    public ShareController_ViewBinding(ShareController target, View source) {
        this.target = target;

        target.tbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'tbar'", LinearLayout.class);
        target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_share, "field 'mNumberProgressBar'", NumberProgressBar.class);
        target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_share, "field 'mWebView'", X5JsWebView.class);
        target.tv_shareTitle = Utils.findRequiredViewAsType(source, R.id.tv_shareTitle, "field 'tv_shareTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        ShareController target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tbar = null;
        target.mNumberProgressBar = null;
        target.mRefresh = null;
        target.mWebView = null;
        target.tv_shareTitle = null;
    }
}
