/*
 * Assigns the six bound views of SameCityController, found in the source view, to its fields.
 * unbind nulls them and may run only once. No click listeners are attached here, because the
 * controller wires its back button itself.
 */
package com.drariren.patient.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.patient.R;
import com.lib.view.NumberProgressBar;

public class SameCityController_ViewBinding implements Unbinder {
  private SameCityController target;

  @UiThread
  public SameCityController_ViewBinding(SameCityController target) {
    // The controller serves as both the target and the view hierarchy searched.
    this(target, target);
  }

  @UiThread
  public SameCityController_ViewBinding(SameCityController target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all six ids.
    target.tbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'tbar'", LinearLayout.class);
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_share, "field 'mNumberProgressBar'", NumberProgressBar.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_share, "field 'mWebView'", X5JsWebView.class);
    target.tv_shareTitle = Utils.findRequiredViewAsType(source, R.id.tv_shareTitle, "field 'tv_shareTitle'", TextView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SameCityController target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbar = null;
    target.mNumberProgressBar = null;
    target.mRefresh = null;
    target.mWebView = null;
    target.tv_shareTitle = null;
    target.iv_back = null;
  }
}
