/*
 * Binds four views of the chat-list layout into ChatListMessageFragment's fields, with no click
 * handlers. unbind nulls them and throws IllegalStateException on a second call.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChatListMessageFragment_ViewBinding implements Unbinder {
  private ChatListMessageFragment target;

  public ChatListMessageFragment_ViewBinding(ChatListMessageFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, when the id is absent or
    // the view has another type.
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.rvMsg2 = Utils.findRequiredViewAsType(source, R.id.rv_msg2, "field 'rvMsg2'", RecyclerView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be cleared first, so a repeated unbind is caught by the null
    // check.
    ChatListMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMsg = null;
    target.rvMsg2 = null;
    target.iv_back = null;
    target.mRefresh = null;
  }
}
