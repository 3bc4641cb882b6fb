/*
 * Finds the top bar of the conversation list screen and stores it in the activity's setTopbar
 * field. unbind clears that field and throws if the binding was already cleared.
 */
package com.drariren.patient.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ConversationListActivity_ViewBinding implements Unbinder {
  private ConversationListActivity target;

  public ConversationListActivity_ViewBinding(ConversationListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConversationListActivity_ViewBinding(ConversationListActivity target, View source) {
    this.target = target;

    target.setTopbar = Utils.findRequiredViewAsType(source, R.id.set_topbar, "field 'setTopbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    ConversationListActivity target = this.target;
    // Guards against a second unbind, which would otherwise null the field on a target that is no
    // longer tracked.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setTopbar = null;
  }
}
