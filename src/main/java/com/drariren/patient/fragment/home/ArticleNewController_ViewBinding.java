/*
 * ButterKnife binding for ArticleNewController: it assigns the four view fields by id from a
 * source view and sets them back to null on unbind.
 */
package com.drariren.patient.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.patient.R;
import com.lib.view.NumberProgressBar;

public class ArticleNewController_ViewBinding implements Unbinder {
  private ArticleNewController target;

  /**
   * Uses the controller itself as the view in which the ids are looked up.
   */
  public ArticleNewController_ViewBinding(ArticleNewController target) {
    this(target, target);
  }

  public ArticleNewController_ViewBinding(ArticleNewController target, View source) {
    this.target = target;

    // Throws if the id is absent or the view has another type, naming the field in the message.
    target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
    target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_art, "field 'mNumberProgressBar'", NumberProgressBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_art, "field 'mWebView'", X5JsWebView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArticleNewController target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ubar = null;
    target.mNumberProgressBar = null;
    target.mWebView = null;
    target.iv_back = null;
  }
}
