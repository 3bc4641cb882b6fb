/*
 * Fills ArticleController's four view fields from a root view and clears them again in unbind. The
 * one-argument constructor uses the controller itself as the root, which works because
 * ArticleController inflates its layout into itself. unbind works only once; a second call throws
 * IllegalStateException because target is already null.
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

public class ArticleController_ViewBinding implements Unbinder {
    private ArticleController target;

    public ArticleController_ViewBinding(ArticleController target) {
        this(target, target);
    }

    public ArticleController_ViewBinding(ArticleController target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent from source or the view has a
        // different type.
        target.ubar = Utils.findRequiredViewAsType(source, R.id.ubar, "field 'ubar'", LinearLayout.class);
        target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_art, "field 'mNumberProgressBar'", NumberProgressBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.wb_art, "field 'mWebView'", X5JsWebView.class);
        target.iv_back =  Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        ArticleController target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled first so that a repeated unbind trips the check above.
        this.target = null;

        target.ubar = null;
        target.mNumberProgressBar = null;
        target.mWebView = null;
        target.iv_back = null;
    }
}
