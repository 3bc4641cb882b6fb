/*
 * Connects ChatController's ButterKnife-annotated fields and click methods to the views of its
 * layout. The constructor looks up each required view, assigns the field where there is one, and
 * attaches a debounced click listener that calls the matching controller method. It also keeps
 * each clickable view so that unbind can later null the controller's fields and detach every
 * listener. Binding happens once per instance, and unbind may be called once.
 */
package com.drariren.patient.fragment.home;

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

/**
 * Holds the bound controller until unbind, and one reference per clickable view so its listener
 * can be removed.
 */
public class ChatController_ViewBinding implements Unbinder {
  private ChatController target;

  private View rlServiceView;
  private View btnAllChatView;
  private View llCenterView;
  private View btnMsgMoreView;
  private View llPatientFriendView;
  private View btnSearchDoctorView;
  private View llMineConsultView;
  private View llMydoctorView;

  /**
   * The controller is itself the root view, so it serves as both the target and the view hierarchy
   * to search.
   */
  public ChatController_ViewBinding(ChatController target) {
    this(target, target);
  }

  /**
   * Each required lookup fails with the given description, naming the field and method, when the
   * id is missing from the layout, so renaming an id in the layout breaks binding here.
   */
  public ChatController_ViewBinding(final ChatController target, View source) {
    this.target = target;

    View view;
    target.tbar = Utils.findRequiredViewAsType(source, R.id.tbar, "field 'tbar'", LinearLayout.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.tv_service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceDetail = Utils.findRequiredViewAsType(source, R.id.tv_service_detail, "field 'tvServiceDetail'", TextView.class);
    // Views that have both a field and a click method are looked up once, then cast to the field's
    // type and kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_service, "field 'rlService' and method 'serverInfo'");
    target.rlService = Utils.castView(view, R.id.rl_service, "field 'rlService'", ConstraintLayout.class);
    rlServiceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not open the
    // target screen twice.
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
    view = Utils.findRequiredView(source, R.id.ll_center, "field 'llCenter' and method 'll_center'");
    target.llCenter = Utils.castView(view, R.id.ll_center, "field 'llCenter'", RelativeLayout.class);
    llCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_center();
      }
    });
    // btn_msg_more is wired to the controller method named llCenter, while ll_center (above) is
    // wired to ll_center.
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
    // These three ids have only a click method and no field, so only the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_search_doctor, "method 'searchDoctor'");
    btnSearchDoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchDoctor();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_consult, "method 'myConsult'");
    llMineConsultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myConsult();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mydoctor, "method 'mydoctor'");
    llMydoctorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mydoctor();
      }
    });
  }

  @Override
  public void unbind() {
    ChatController target = this.target;
    // A second unbind throws because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tbar = null;
    target.rvMsg = null;
    target.tvServiceTime = null;
    target.tvServiceDetail = null;
    target.rlService = null;
    target.rlNoService = null;
    target.llNochat = null;
    target.btnAllChat = null;
    target.llCenter = null;
    target.btnMsgMore = null;
    target.ll_patientFriend = null;

    // Listeners are detached so the views stop holding callbacks into the controller after
    // unbinding.
    rlServiceView.setOnClickListener(null);
    rlServiceView = null;
    btnAllChatView.setOnClickListener(null);
    btnAllChatView = null;
    llCenterView.setOnClickListener(null);
    llCenterView = null;
    btnMsgMoreView.setOnClickListener(null);
    btnMsgMoreView = null;
    llPatientFriendView.setOnClickListener(null);
    llPatientFriendView = null;
    btnSearchDoctorView.setOnClickListener(null);
    btnSearchDoctorView = null;
    llMineConsultView.setOnClickListener(null);
    llMineConsultView = null;
    llMydoctorView.setOnClickListener(null);
    llMydoctorView = null;
  }
}
