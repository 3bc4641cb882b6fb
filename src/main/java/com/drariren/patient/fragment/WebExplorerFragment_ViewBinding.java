/*
 * Connects a WebExplorerFragment's view fields to views found in a given root view, and sends
 * clicks on the title text and the title icon to the fragment's onJsTextClick. The constructor
 * does every lookup and sets both listeners in one pass. unbind undoes that work by clearing the
 * fragment's fields and removing both listeners. unbind works only once: a second call finds
 * target already null and throws IllegalStateException.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.effective.android.webview.X5JsWebView;
import com.drariren.patient.R;
import com.lib.view.NumberProgressBar;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WebExplorerFragment_ViewBinding implements Unbinder {
    private WebExplorerFragment target;

    /**
     * Kept so that unbind can still reach the title text view and remove its click listener after
     * the fragment's own field has been set to null.
     */
    private View viewTitleText;

    private View viewTitleIcon;

    public WebExplorerFragment_ViewBinding(final WebExplorerFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the quoted field if the id is absent
        // from source or the view has another type, so the layout must contain all five ids.
        target.mTopBarLayout = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBarLayout'", QMUITopBarLayout.class);
        target.mProgressBarWebView = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'mProgressBarWebView'", X5JsWebView.class);
        target.mNumberProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mNumberProgressBar'", NumberProgressBar.class);
        // The text and the icon both call onJsTextClick, which receives the clicked view as v and
        // so can tell the two apart.
        view = Utils.findRequiredView(source, R.id.tv_jsTitleText, "field 'tv_jsType' and method 'onJsTextClick'");
        target.tv_jsType = Utils.castView(view, R.id.tv_jsTitleText, "field 'tv_jsType'", TextView.class);
        viewTitleText = view;
        // DebouncingOnClickListener ignores repeated clicks until it re-enables itself, so a burst
        // of taps reaches onJsTextClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJsTextClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_jsTitleIcon, "field 'iv_jsTitleIcon' and method 'onJsTextClick'");
        target.iv_jsTitleIcon = Utils.castView(view, R.id.iv_jsTitleIcon, "field 'iv_jsTitleIcon'", ImageView.class);
        viewTitleIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJsTextClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WebExplorerFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later call trips the null check above.
        this.target = null;

        target.mTopBarLayout = null;
        target.mProgressBarWebView = null;
        target.mNumberProgressBar = null;
        target.tv_jsType = null;
        target.iv_jsTitleIcon = null;

        // Removing the listeners releases the anonymous classes, which still hold the fragment as
        // their captured target.
        viewTitleText.setOnClickListener(null);
        viewTitleText = null;
        viewTitleIcon.setOnClickListener(null);
        viewTitleIcon = null;
    }
}
