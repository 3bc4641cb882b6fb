/*
 * Binds the group conversation screen's title, countdown, tag and avatar views into fields of the
 * activity, searching a source view that defaults to the decor view. The back and share buttons
 * both route debounced clicks to one onClickView handler, which gets the clicked view so it can
 * tell the two apart by id. unbind nulls the fields, detaches both listeners and throws if it is
 * called twice.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;

public class ConversationGroupActivity_ViewBinding implements Unbinder {
  private ConversationGroupActivity target;

  /**
   * Held so that unbind can remove the listener set on the back button.
   */
  private View btnLeftView;

  /**
   * The share button has no field on the activity, so this reference is the only handle for
   * clearing its listener.
   */
  private View btnShareView;

  public ConversationGroupActivity_ViewBinding(ConversationGroupActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationGroupActivity_ViewBinding(final ConversationGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so a failure message points to
    // whichever binding needs this view.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btn_left' and method 'onClickView'");
    target.btn_left = Utils.castView(view, R.id.btn_left, "field 'btn_left'", RelativeLayout.class);
    btnLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Passing the clicked view through lets one handler serve both buttons.
        target.onClickView(clickedView);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_cg_countDown = Utils.findRequiredViewAsType(source, R.id.tv_cg_countDown, "field 'tv_cg_countDown'", TextView.class);
    target.cl_topCd = Utils.findRequiredViewAsType(source, R.id.cl_topCd, "field 'cl_topCd'", ConstraintLayout.class);
    target.iv_title_arrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'iv_title_arrow'", ImageView.class);
    target.fl_mulAvatar = Utils.findRequiredViewAsType(source, R.id.fl_mulAvatar, "field 'fl_mulAvatar'", FrameLayout.class);
    target.tv_cd_tag = Utils.findRequiredViewAsType(source, R.id.tv_cd_tag, "field 'tv_cd_tag'", TextView.class);
    // Found only to attach the click handler; nothing is assigned to the activity for this view.
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickView'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ConversationGroupActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_left = null;
    target.tv_title = null;
    target.tv_cg_countDown = null;
    target.cl_topCd = null;
    target.iv_title_arrow = null;
    target.fl_mulAvatar = null;
    target.tv_cd_tag = null;

    // Listeners are removed after the fields are cleared so that neither button can call back into
    // the released activity.
    btnLeftView.setOnClickListener(null);
    btnLeftView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
  }
}
