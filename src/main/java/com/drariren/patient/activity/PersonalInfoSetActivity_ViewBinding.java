/*
 * Connects PersonalInfoSetActivity's annotated fields to the views in its layout and routes row
 * clicks to its onViewClicked. The constructor finds each view by ID under source, failing if one
 * is missing or of the wrong type, and stores it in the target's field. Each of the five clickable
 * rows also gets a DebouncingOnClickListener and is kept in a private field. unbind reverses all
 * of this: it clears every target field, removes the five listeners and drops the stored views,
 * and it can succeed only once per instance.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PersonalInfoSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private PersonalInfoSetActivity target;

  /**
   * Kept only so unbind can detach the head row's listener; the other four View fields do the same
   * for the nickname, phone, married and address rows.
   */
  private View view7f0901dc;

  private View view7f0901de;

  private View view7f0901df;

  private View view7f0901dd;

  private View view7f0901db;

  /**
   * Uses the activity window's decor view as the search root, so the layout must already be set on
   * the activity or the required lookups fail.
   */
  public PersonalInfoSetActivity_ViewBinding(PersonalInfoSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoSetActivity_ViewBinding(final PersonalInfoSetActivity target, View source) {
    this.target = target;

    // Reused for each clickable row, holding the found view so it can be both cast into the target
    // field and given a listener.
    View view;
    target.setTopbar = Utils.findRequiredViewAsType(source, R.id.set_topbar, "field 'setTopbar'", QMUITopBarLayout.class);
    target.ivPersonalHead = Utils.findRequiredViewAsType(source, R.id.iv_personal_head, "field 'ivPersonalHead'", QMUIRadiusImageView.class);
    // The description string goes into the error raised when the view is not found.
    view = Utils.findRequiredView(source, R.id.ll_btn_personal_head, "field 'llBtnPersonalHead' and method 'onViewClicked'");
    target.llBtnPersonalHead = Utils.castView(view, R.id.ll_btn_personal_head, "field 'llBtnPersonalHead'", LinearLayout.class);
    view7f0901dc = view;
    // The debouncing listener drops a rapid repeat click, and every row passes the clicked view to
    // the same onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonalNickname = Utils.findRequiredViewAsType(source, R.id.tv_personal_nickname, "field 'tvPersonalNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_btn_personal_nickname, "field 'llBtnPersonalNickname' and method 'onViewClicked'");
    target.llBtnPersonalNickname = Utils.castView(view, R.id.ll_btn_personal_nickname, "field 'llBtnPersonalNickname'", LinearLayout.class);
    view7f0901de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_personal_phone, "field 'llBtnPersonalPhone' and method 'onViewClicked'");
    target.llBtnPersonalPhone = Utils.castView(view, R.id.ll_btn_personal_phone, "field 'llBtnPersonalPhone'", LinearLayout.class);
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_personal_married, "field 'llBtnPersonalMarried' and method 'onViewClicked'");
    target.llBtnPersonalMarried = Utils.castView(view, R.id.ll_btn_personal_married, "field 'llBtnPersonalMarried'", LinearLayout.class);
    view7f0901dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_btn_personal_address, "field 'llBtnPersonalAddress' and method 'onViewClicked'");
    target.llBtnPersonalAddress = Utils.castView(view, R.id.ll_btn_personal_address, "field 'llBtnPersonalAddress'", LinearLayout.class);
    view7f0901db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPersonalPhone = Utils.findRequiredViewAsType(source, R.id.tv_personal_phone, "field 'tvPersonalPhone'", TextView.class);
    target.tvPersonalIsMarried = Utils.findRequiredViewAsType(source, R.id.tv_personal_is_married, "field 'tvPersonalIsMarried'", TextView.class);
    target.tvPersonalAddress = Utils.findRequiredViewAsType(source, R.id.tv_personal_address, "field 'tvPersonalAddress'", TextView.class);
  }

  /**
   * target is read and nulled first, so a second call throws IllegalStateException instead of
   * touching cleared fields.
   */
  @Override
  public void unbind() {
    PersonalInfoSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setTopbar = null;
    target.ivPersonalHead = null;
    target.llBtnPersonalHead = null;
    target.tvPersonalNickname = null;
    target.llBtnPersonalNickname = null;
    target.llBtnPersonalPhone = null;
    target.llBtnPersonalMarried = null;
    target.llBtnPersonalAddress = null;
    target.tvPersonalPhone = null;
    target.tvPersonalIsMarried = null;
    target.tvPersonalAddress = null;

    // Listeners are removed because each anonymous listener captures target, so a view left
    // holding one would keep the activity reachable.
    view7f0901dc.setOnClickListener(null);
    view7f0901dc = null;
    view7f0901de.setOnClickListener(null);
    view7f0901de = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    view7f0901dd.setOnClickListener(null);
    view7f0901dd = null;
    view7f0901db.setOnClickListener(null);
    view7f0901db = null;
  }
}
