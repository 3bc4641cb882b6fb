/*
 * Sets and clears ConversationPActivity's view fields as a ButterKnife Unbinder. The one-argument
 * constructor looks the views up under the window's decor view, and the two-argument one under a
 * given root. unbind nulls every bound field and may be called once.
 */
package com.drariren.patient.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.drariren.patient.view.AnnouceView;

public class ConversationPActivity_ViewBinding implements Unbinder {
  private ConversationPActivity target;

  public ConversationPActivity_ViewBinding(ConversationPActivity target) {
    // Delegates to the two-argument constructor with the decor view as root, so any view in the
    // window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public ConversationPActivity_ViewBinding(ConversationPActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent under source or the view is not of the
    // given class; the quoted field name appears in that error.
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivTitleArrow = Utils.findRequiredViewAsType(source, R.id.iv_title_arrow, "field 'ivTitleArrow'", ImageView.class);
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", RelativeLayout.class);
    target.rongContent = Utils.findRequiredViewAsType(source, R.id.rong_content, "field 'rongContent'", FrameLayout.class);
    target.annouceView = Utils.findRequiredViewAsType(source, R.id.view_annouce, "field 'annouceView'", AnnouceView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlTitle'", RelativeLayout.class);
    target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.btn_share, "field 'mBtnShare'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ConversationPActivity target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a partly completed unbind still counts as done.
    this.target = null;

    target.btnLeft = null;
    target.tvTitle = null;
    target.ivTitleArrow = null;
    target.layoutHead = null;
    target.rongContent = null;
    target.annouceView = null;
    target.rlTitle = null;
    target.mBtnShare = null;
  }
}
