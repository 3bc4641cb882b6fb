/*
 * Binds SettingActivity's views and routes their clicks. The constructor looks up each required
 * view under the source view, which is the window's decor view by default. It stores each view in
 * its activity field and gives every clickable row a debouncing listener that forwards to
 * onViewClicked. The ten clickable views are also kept here so unbind can detach their listeners.
 * The private and feedback rows have only a click binding and no activity field. unbind clears
 * everything once; a second call throws.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that bindings are already cleared.
   */
  private SettingActivity target;

  /**
   * Clickable views are held here rather than read back from the activity. unbind nulls the
   * activity fields before removing listeners, and two of these rows have no activity field at
   * all.
   */
  private View setBtnAccountView;
  private View setBtnClearCacheView;
  private View setBtnAboutView;
  private View setBtnXieyiView;
  private View setBtnServiceView;
  private View setBtnUpdateView;
  private View setFunUsageView;
  private View setBtnExitView;
  private View setBtnPrivateView;
  private View setBtnFeedbackView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no explicit source, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description names the field and method for
    // that error. castView then checks that the view is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.set_btn_account, "field 'setBtnAccount' and method 'onViewClicked'");
    target.setBtnAccount = Utils.castView(view, R.id.set_btn_account, "field 'setBtnAccount'", LinearLayout.class);
    setBtnAccountView = view;
    // The debouncing listener drops repeat clicks that arrive before the previous one has been
    // handled, then passes the clicked view to the shared handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_clear_cache, "field 'setBtnClearCache' and method 'onViewClicked'");
    target.setBtnClearCache = Utils.castView(view, R.id.set_btn_clear_cache, "field 'setBtnClearCache'", LinearLayout.class);
    setBtnClearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_about, "field 'setBtnAbout' and method 'onViewClicked'");
    target.setBtnAbout = Utils.castView(view, R.id.set_btn_about, "field 'setBtnAbout'", LinearLayout.class);
    setBtnAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_xieyi, "field 'setBtnXieyi' and method 'onViewClicked'");
    target.setBtnXieyi = Utils.castView(view, R.id.set_btn_xieyi, "field 'setBtnXieyi'", LinearLayout.class);
    setBtnXieyiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_service, "field 'setBtnService' and method 'onViewClicked'");
    target.setBtnService = Utils.castView(view, R.id.set_btn_service, "field 'setBtnService'", LinearLayout.class);
    setBtnServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_update, "field 'setBtnUpdate' and method 'onViewClicked'");
    target.setBtnUpdate = Utils.castView(view, R.id.set_btn_update, "field 'setBtnUpdate'", LinearLayout.class);
    setBtnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_fun_usage, "field 'set_fun_usage' and method 'onViewClicked'");
    target.set_fun_usage = Utils.castView(view, R.id.set_fun_usage, "field 'set_fun_usage'", LinearLayout.class);
    setFunUsageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The version text and the top bar bind only to fields with no listener, so no view reference
    // is kept for them.
    target.setVersion = Utils.findRequiredViewAsType(source, R.id.set_version, "field 'setVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.set_btn_exit, "field 'setBtnExit' and method 'onViewClicked'");
    // The exit row is cast to TextView to match its field type; a different view type in the
    // layout fails at bind time.
    target.setBtnExit = Utils.castView(view, R.id.set_btn_exit, "field 'setBtnExit'", TextView.class);
    setBtnExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.setTopBar = Utils.findRequiredViewAsType(source, R.id.set_topbar, "field 'setTopBar'", QMUITopBarLayout.class);
    // This row is wired by method only, so the description mentions no field.
    view = Utils.findRequiredView(source, R.id.set_btn_private, "method 'onViewClicked'");
    setBtnPrivateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_btn_feedback, "method 'onViewClicked'");
    setBtnFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Calling unbind twice throws here, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to views that belong to the ending
    // window.
    target.setBtnAccount = null;
    target.setBtnClearCache = null;
    target.setBtnAbout = null;
    target.setBtnXieyi = null;
    target.setBtnService = null;
    target.setBtnUpdate = null;
    target.set_fun_usage = null;
    target.setVersion = null;
    target.setBtnExit = null;
    target.setTopBar = null;

    // Each listener is removed before the reference is dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    setBtnAccountView.setOnClickListener(null);
    setBtnAccountView = null;
    setBtnClearCacheView.setOnClickListener(null);
    setBtnClearCacheView = null;
    setBtnAboutView.setOnClickListener(null);
    setBtnAboutView = null;
    setBtnXieyiView.setOnClickListener(null);
    setBtnXieyiView = null;
    setBtnServiceView.setOnClickListener(null);
    setBtnServiceView = null;
    setBtnUpdateView.setOnClickListener(null);
    setBtnUpdateView = null;
    setFunUsageView.setOnClickListener(null);
    setFunUsageView = null;
    setBtnExitView.setOnClickListener(null);
    setBtnExitView = null;
    setBtnPrivateView.setOnClickListener(null);
    setBtnPrivateView = null;
    setBtnFeedbackView.setOnClickListener(null);
    setBtnFeedbackView = null;
  }
}
