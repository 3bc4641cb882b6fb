/*
 * Binds PhoneLoginActivity's annotated fields to its layout and routes clicks on five views to its
 * onClick. The constructor finds each view by ID under source, failing if one is missing or of the
 * wrong type. The send-code, login and one-key views are stored in fields and given listeners,
 * while tv_register and tv_register2 only get listeners. Each listener is a
 * DebouncingOnClickListener calling target.onClick, and all five clickable views are kept
 * privately so unbind can detach them.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class PhoneLoginActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, so a second unbind throws.
   */
  private PhoneLoginActivity target;

  /**
   * Kept only for unbind; view7f09054d and view7f09054e hold the two clickable views that have no
   * field on the activity.
   */
  private View view7f090087;

  private View view7f090209;

  private View view7f09020a;

  private View view7f09054d;

  private View view7f09054e;

  /**
   * Searches the activity's decor view, so the layout must be set before this runs.
   */
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhoneLoginActivity_ViewBinding(final PhoneLoginActivity target, View source) {
    this.target = target;

    View view;
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'phoneEditText'", EditText.class);
    target.codeEditText = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'codeEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send_code, "field 'sendCode' and method 'onClick'");
    target.sendCode = Utils.castView(view, R.id.btn_send_code, "field 'sendCode'", TextView.class);
    view7f090087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'loginButton' and method 'onClick'");
    target.loginButton = Utils.castView(view, R.id.login, "field 'loginButton'", QMUIRoundButton.class);
    view7f090209 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_onekey, "field 'login_onekey' and method 'onClick'");
    target.login_onekey = Utils.castView(view, R.id.login_onekey, "field 'login_onekey'", TextView.class);
    view7f09020a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbx = Utils.findRequiredViewAsType(source, R.id.cbx, "field 'cbx'", CheckBox.class);
    // No activity field is assigned here; the view's only use is routing its clicks to onClick.
    view = Utils.findRequiredView(source, R.id.tv_register, "method 'onClick'");
    view7f09054d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register2, "method 'onClick'");
    view7f09054e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the six activity fields and detaches the five listeners, each of which captures target,
   * then drops the stored views.
   */
  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneEditText = null;
    target.codeEditText = null;
    target.sendCode = null;
    target.loginButton = null;
    target.login_onekey = null;
    target.cbx = null;

    view7f090087.setOnClickListener(null);
    view7f090087 = null;
    view7f090209.setOnClickListener(null);
    view7f090209 = null;
    view7f09020a.setOnClickListener(null);
    view7f09020a = null;
    view7f09054d.setOnClickListener(null);
    view7f09054d = null;
    view7f09054e.setOnClickListener(null);
    view7f09054e = null;
  }
}
