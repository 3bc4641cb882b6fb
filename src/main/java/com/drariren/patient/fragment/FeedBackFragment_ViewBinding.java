/*
 * Binds FeedBackFragment's top bar and grid to views under the given root. Taps on the post view
 * are routed to post() through a debouncing listener. unbind clears both fields and detaches that
 * listener, and it throws if it is called twice.
 */
package com.drariren.patient.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class FeedBackFragment_ViewBinding implements Unbinder {
  private FeedBackFragment target;

  /**
   * The post view is not a field on the fragment, so it is held only here, so that unbind can
   * remove its listener.
   */
  private View view7f090283;

  public FeedBackFragment_ViewBinding(final FeedBackFragment target, View source) {
    this.target = target;

    View view;
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRv'", RecyclerView.class);
    // Looked up only for its click handler, so the error text names the method rather than a
    // field.
    view = Utils.findRequiredView(source, R.id.post, "method 'post'");
    view7f090283 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.post();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.mRv = null;

    view7f090283.setOnClickListener(null);
    view7f090283 = null;
  }
}
