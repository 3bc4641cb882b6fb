/*
 * Binds the views of a ChatFragment layout into that fragment's fields and routes clicks on eight
 * of them to fragment methods. unbind later undoes both. The constructor looks up each required id
 * in the source view and casts it to the field's type. For each clickable view it also keeps the
 * plain View and attaches a debouncing listener that calls the matching method on the fragment.
 * unbind may run only once after construction: it nulls the fragment's sixteen bound fields, then
 * detaches every listener through the kept views.
 */
package com.drariren.patient.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drariren.patient.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class ChatFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private ChatFragment target;

  /**
   * The clickable views are held here, apart from the fragment's fields, so unbind can still
   * remove their listeners after those fields have been nulled.
   */
  private View rlServiceView;

  private View btnAllChatView;

  private View btnSearchDoctorView;

  private View llMineConsultView;

  private View llMydoctorView;

  private View llCenterView;

  private View btnMsgMoreView;

  private View llPatientFriendView;

  public ChatFragment_ViewBinding(final ChatFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view is not of the given class. The quoted string names the field in that error message.
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.tvMsgNum = Utils.findRequiredViewAsType(source, R.id.tv_msg_num, "field 'tvMsgNum'", TextView.class);
    target.tvServiceTitle = Utils.findRequiredViewAsType(source, R.id.tv_service_title, "field 'tvServiceTitle'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceDetail = Utils.findRequiredViewAsType(source, R.id.tv_service_detail, "field 'tvServiceDetail'", TextView.class);
    // Clickable views are resolved in two steps. findRequiredView fetches the plain View, which is
    // kept for the listener, and castView checks and casts it for the typed field. A failure in
    // either step throws, so construction stops and the fields after this one stay unbound.
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'serverInfo'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", ConstraintLayout.class);
    rlServiceView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding one to serverInfo.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.serverInfo();
      }
    });
    target.rlNoService = Utils.findRequiredViewAsType(source, R.id.rl_no_service, "field 'rlNoService'", RelativeLayout.class);
    target.llNochat = Utils.findRequiredViewAsType(source, R.id.ll_nochat, "field 'llNochat'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_all_chat, "field 'btnAllChat' and method 'allChat'");
    target.btnAllChat = Utils.castView(view, R.id.btn_all_chat, "field 'btnAllChat'", TextView.class);
    btnAllChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.allChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_doctor, "field 'btnSearchDoctor' and method 'searchDoctor'");
    target.btnSearchDoctor = Utils.castView(view, R.id.btn_search_doctor, "field 'btnSearchDoctor'", QMUIRoundButton.class);
    btnSearchDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_consult, "field 'llMineConsult' and method 'myConsult'");
    target.llMineConsult = Utils.castView(view, R.id.ll_mine_consult, "field 'llMineConsult'", RelativeLayout.class);
    llMineConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myConsult();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mydoctor, "field 'llMydoctor' and method 'mydoctor'");
    target.llMydoctor = Utils.castView(view, R.id.ll_mydoctor, "field 'llMydoctor'", RelativeLayout.class);
    llMydoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mydoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'llCenter' and method 'll_center'");
    target.llCenter = Utils.castView(view, R.id.ll_center, "field 'llCenter'", RelativeLayout.class);
    llCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_center();
      }
    });
    // The view with id btn_msg_more forwards to llCenter, while ll_center forwards to ll_center.
    // These are two separate methods on the fragment.
    view = Utils.findRequiredView(source, R.id.btn_msg_more, "field 'btnMsgMore' and method 'llCenter'");
    target.btnMsgMore = Utils.castView(view, R.id.btn_msg_more, "field 'btnMsgMore'", RelativeLayout.class);
    btnMsgMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.llCenter();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_patientFriend, "field 'll_patientFriend' and method 'inviteFriend'");
    target.ll_patientFriend = Utils.castView(view, R.id.ll_patientFriend, "field 'll_patientFriend'", RelativeLayout.class);
    llPatientFriendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inviteFriend();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied into a local so this.target can be nulled before its fields are
    // cleared. If target is already null, unbind has run before, and it throws
    // IllegalStateException without touching any views.
    ChatFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
    target.rvMsg = null;
    target.tvMsgNum = null;
    target.tvServiceTitle = null;
    target.tvServiceTime = null;
    target.tvServiceDetail = null;
    target.rlService = null;
    target.rlNoService = null;
    target.llNochat = null;
    target.btnAllChat = null;
    target.btnSearchDoctor = null;
    target.llMineConsult = null;
    target.llMydoctor = null;
    target.llCenter = null;
    target.btnMsgMore = null;
    target.ll_patientFriend = null;

    // Removing each listener drops the anonymous class, which reaches the fragment through target.
    // Nulling the handle afterwards drops this binding's own reference to the view.
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    btnAllChatView.setOnClickListener(null);
    btnAllChatView = null;
    btnSearchDoctorView.setOnClickListener(null);
    btnSearchDoctorView = null;
    llMineConsultView.setOnClickListener(null);
    llMineConsultView = null;
    llMydoctorView.setOnClickListener(null);
    llMydoctorView = null;
    llCenterView.setOnClickListener(null);
    llCenterView = null;
    btnMsgMoreView.setOnClickListener(null);
    btnMsgMoreView = null;
    llPatientFriendView.setOnClickListener(null);
    llPatientFriendView = null;
  }
}
