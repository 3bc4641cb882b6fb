/*
 * Extends the RongIM conversation screen with a speech-to-text send button, a paid-service panel
 * and custom text sending. Building the view finds the input extension, the message list and the
 * service widgets, wires their buttons and registers with EventBus; onDestroyView unregisters.
 * Extension events are forwarded to optional outside listeners, and plugin and emoji toggles are
 * followed by a scroll to the end of the list. Shared preferences supply the chat target id, room
 * id, service flag and price, read when the view is built or the panel is shown.
 */
package com.drariren.patient.fragment.im;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drariren.patient.R;
import com.drariren.patient.dialog.SpeechBottomDialog;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.view.MyRongExtension;
import com.lib.config.WebUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.lib.utils.CommonUtil;
import com.lib.utils.SPManager;
import com.lib.utils.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.actions.IClickActions;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.ForwardClickActions;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConversationFragmentEx extends ConversationFragment {

    /**
     * Cast from rc_extension in onCreateView, so the layout must supply a MyRongExtension there.
     */
    private MyRongExtension rongExtension;
    private boolean isGetInitHeight;
    private LinearLayout viewService;
    private LinearLayout ll_not_service;
    private LinearLayout ll_service;
    private RelativeLayout btnTuwen;
    private TextView tvTuwenPrice;
    private RelativeLayout btnYuyue;
    private TextView tvYuyuePrice;
    /**
     * Read from SP_IM_ID in initView and used only by the speech button and the two service
     * buttons; typed text goes to getTargetId() instead.
     */
    private String targetId = "";
    /**
     * Held so that setMessageListLast can scroll it.
     */
    private ListView listView;

    /**
     * Lets a host follow the input extension; every callback is skipped while no listener is set.
     */
    public interface OnExtensionChangeListener {
        void onExtensionCollapsed();

        void onExtensionExpanded(int height);

        void onExtensionHeightChange(int height);

        void onPluginToggleClick(View v, ViewGroup extensionBoard);
    }

    private OnExtensionChangeListener onExtensionChangeListener;

    public interface OnShowAnnounceListener {
        void onShowAnnounceView(String title, String content);
    }

    private OnShowAnnounceListener onShowAnnounceListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        view.setBackgroundColor(getResources().getColor(R.color.transparent));
        rongExtension = (MyRongExtension) view.findViewById(R.id.rc_extension);
        // Reports the extension height on every global layout pass, so the listener sees each size
        // change, not only expand and collapse.
        rongExtension.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (null != onExtensionChangeListener) {
                    onExtensionChangeListener.onExtensionHeightChange(rongExtension.getHeight());
                }
            }
        });

        View messageListContainer = findViewById(view, R.id.rc_layout_msg_list);
        listView = (ListView) findViewById(messageListContainer, R.id.rc_list);
        // initView runs before EventBus registration, so the service widgets exist before a
        // purchase event can reach showService.
        initView(view);
        EventBus.getDefault().register(this);
        return view;
    }

    private void initView(View view) {
        viewService = view.findViewById(R.id.view_service);
        ll_not_service = view.findViewById(R.id.ll_not_service);
        ll_service = view.findViewById(R.id.ll_service);
        btnTuwen = view.findViewById(R.id.btn_tuwen);
        tvTuwenPrice = view.findViewById(R.id.tv_tuwen_price);
        btnYuyue = view.findViewById(R.id.btn_yuyue);
        tvYuyuePrice = view.findViewById(R.id.tv_yuyue_price);
        // Read once per view creation; a later change to the stored id is not seen until the view
        // is rebuilt.
        targetId = SPManager.sGetString("SP_IM_ID");

        rongExtension.getVoiceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is dropped whenever CommonUtil.onClick() returns true.
                if (CommonUtil.onClick()) {
                    return;
                }

                // Record-audio permission is requested on each tap; on grant a speech dialog
                // opens, otherwise a toast reports the failure.
                PermissionX.init(ConversationFragmentEx.this)
                        .permissions("android.permission.RECORD_AUDIO")
                        .request(new RequestCallback() {
                            @Override
                            public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                                if (allGranted) {
                                    SpeechBottomDialog.Builder builder = new SpeechBottomDialog.Builder();
                                    builder.setContext(getContext());
                                    SpeechBottomDialog dialog = builder.build();
                                    dialog.setOnSpeakClickListener(new SpeechBottomDialog.OnSpeakEvaluateListener() {
                                        @Override
                                        public void onSubmitted(String content) {
                                            // Empty recognised text is not sent; otherwise pending
                                            // mentions are attached and the text goes as a private
                                            // message to targetId, with the text itself as push
                                            // content and push data.
                                            if (!TextUtils.isEmpty(content)) {
                                                TextMessage txtMsg = TextMessage.obtain(content);
                                                MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
                                                if (null != mentionedInfo) {
                                                    txtMsg.setMentionedInfo(mentionedInfo);
                                                }
                                                Message message = Message.obtain(targetId, Conversation.ConversationType.PRIVATE, txtMsg);
                                                RongIM.getInstance().sendMessage(message, content, content, new IRongCallback.ISendMessageCallback() {
                                                    @Override
                                                    public void onAttached(Message message) {
                                                        // 消息成功存到本地数据库的回调
                                                    }

                                                    @Override
                                                    public void onSuccess(Message message) {
                                                        // 消息发送成功的回调
                                                    }

                                                    @Override
                                                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                                        // 消息发送失败的回调
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                                    dialog.show(getChildFragmentManager(), "speak");
                                } else {
                                    ToastUtils.showToast("权限授予失败");
                                }
                            }
                        });
            }
        });

        btnTuwen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // The target id is appended directly after WebUrlConfig.CONSULT, followed by fixed
                // query parameters and the stored room id; for id "a1" and room "r2" the tail is
                // "a1&consultType=17&isFeverClinic=undefined&roomId=r2".
                String url = WebUrlConfig.CONSULT + targetId + "&consultType=17" + "&isFeverClinic=undefined" + "&roomId=" + SPManager.sGetString("SP_ROOM_ID");
                AppManager.getInstance().goWeb(getContext(), url, "图文问诊");

            }
        });
        btnYuyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtil.onClick()) {
                    return;
                }
                // Same pattern as the consult button, but it starts from DOCTORWORKPERIOD and uses
                // professionType=101.
                String url = WebUrlConfig.DOCTORWORKPERIOD + targetId + "&professionType=101" + "&isFeverClinic=undefined" + "&roomId=" + SPManager.sGetString("SP_ROOM_ID");
                AppManager.getInstance().goWeb(getContext(), url, "预约图文");

            }
        });

    }

    //隐藏输入栏
    public void hideInput(boolean isHide) {
        // Hiding only collapses the panel and leaves the input bar visible; hideExtension is the
        // method that sets it GONE.
        if (isHide) {
            rongExtension.collapseExtension();
        } else {
            rongExtension.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding sets the extension GONE and collapses it; showing only makes it visible again.
     */
    public void hideExtension(boolean isHide) {
        if (isHide) {
            rongExtension.setVisibility(View.GONE);
            rongExtension.collapseExtension();
        } else {
            rongExtension.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records the requested state when showService is called before initView has found the panel.
     */
    private boolean isShowService = false;

    /**
     * Before the view exists this only stores the request. Showing collapses the extension and
     * picks one of two layouts from SP_CONSULTID_NOT_SERVICE. In the service layout both buttons
     * show the same stored amount, e.g. "25" gives "25元/30分钟", and an empty amount shows "0".
     * Hiding makes the extension visible and removes the panel.
     */
    public void showService(boolean isShow) {
        if (viewService == null) {
            isShowService = isShow;
            return;
        }
        if (isShow) {
            rongExtension.collapseExtension();
            viewService.setVisibility(View.VISIBLE);
            if (SPManager.sGetBoolean("SP_CONSULTID_NOT_SERVICE")) {
                ll_not_service.setVisibility(View.VISIBLE);
                ll_service.setVisibility(View.GONE);
            } else {
                ll_service.setVisibility(View.VISIBLE);
                ll_not_service.setVisibility(View.GONE);
                String amout = SPManager.sGetString("SP_CONSULTID_AMOUNT");
                if (amout.equals("")) {
                    amout = "0";
                }
                tvTuwenPrice.setText(amout + "元/30分钟");
                tvYuyuePrice.setText(amout + "元/30分钟");
            }

        } else {
            rongExtension.setVisibility(View.VISIBLE);
            viewService.setVisibility(View.GONE);
        }
    }

    /**
     * Delivered on the main thread; only msg "OnBuyService" with data "1" acts, and it can show
     * the panel but never hide it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(RefreshDataEvent event) {
        if (event.getMsg().equals("OnBuyService")) {
            if (event.getData().equals("1")) {
                showService(true);
            }
        }
    }

    /**
     * Creates the adapter on the first call and returns that same instance afterwards.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context context) {
        if (mMessageListAdapterEx == null) {
            mMessageListAdapterEx = new MessageListAdapter(context);
        }
        return mMessageListAdapterEx;
    }

    private MessageListAdapter mMessageListAdapterEx;

    @Override
    public void onReadReceiptStateClick(Message message) {
        // 已读回执点击不做处理
    }

    @Override
    public void onShowStarAndTabletDialog(String s) {

    }


    @Override
    public void onWarningDialog(String msg) {
        // The last path segment of the conversation uri decides: for "chatroom" the warning is
        // suppressed, and for anything else the default dialog shows.
        String type = getUri().getLastPathSegment();
        if (!type.equals("chatroom")) {
            super.onWarningDialog(msg);
        }
    }

    @Override
    public boolean showMoreClickItem() {
        return true;
    }

    @Override
    public void onShowAnnounceView(String title, String content) {
        if (null != onShowAnnounceListener) {
            onShowAnnounceListener.onShowAnnounceView(title, content);
        }
    }

    @Override
    public List<IClickActions> getMoreClickActions() {
        List<IClickActions> iClickActions = new ArrayList<>();
        iClickActions.addAll(super.getMoreClickActions());
        // The forward action is inserted at index 0 after the default actions are copied, so it
        // appears first.
        iClickActions.add(0, new ForwardClickActions());
        return iClickActions;
    }

    @Override
    public void onPluginToggleClick(View v, ViewGroup extensionBoard) {
        if (null != onExtensionChangeListener) {
            onExtensionChangeListener.onPluginToggleClick(v, extensionBoard);
        }
        // After the host is told, scrolls to the newest message unless the extension is expanded
        // at that moment.
        setMessageListLast();
    }

    @Override
    public void onExtensionExpanded(int h) {
        // The default handling runs before the host listener, here and in onExtensionCollapsed.
        super.onExtensionExpanded(h);
        if (null != onExtensionChangeListener) {
            onExtensionChangeListener.onExtensionExpanded(h);
        }
    }

    @Override
    public void onExtensionCollapsed() {
        super.onExtensionCollapsed();
        if (null != onExtensionChangeListener) {
            onExtensionChangeListener.onExtensionCollapsed();
        }
    }

    @Override
    public void onEmoticonToggleClick(View v, ViewGroup extensionBoard) {
        setMessageListLast();
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        // Text that is empty or only whitespace is logged and not sent.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(text.trim())) {
            TextMessage txtMsg = TextMessage.obtain(text);
            // In burn mode the destruct time is 10 for up to 20 characters; beyond that it is 10
            // plus half the extra characters, rounded. 25 characters give round(12.5) = 13, and 40
            // give 20.
            if (rongExtension.isFireStatus()) {
                int length = text.length();
                long des = 10;

                if (length > 20) {
                    double l = (length - 20) * 0.5;
                    des = Math.round(10 + l);
                }
                txtMsg.setDestructTime(des);
            }

            MentionedInfo mentionedInfo = RongMentionManager.getInstance().onSendButtonClick();
            if (null != mentionedInfo) {
                // A "-1" among the mentioned ids marks a mention of everyone; any other list is a
                // partial mention.
                if (mentionedInfo.getMentionedUserIdList().contains("-1")) {
                    mentionedInfo.setType(MentionedInfo.MentionedType.ALL);
                } else {
                    mentionedInfo.setType(MentionedInfo.MentionedType.PART);
                }
                txtMsg.setMentionedInfo(mentionedInfo);
            }
            Message message = Message.obtain(getTargetId(), getConversationType(), txtMsg);
            // Burn messages use the rc_message_content_burn string as push content and others pass
            // null; no send callback is supplied.
            RongIM.getInstance().sendMessage(message, rongExtension.isFireStatus() ? getString(R.string.rc_message_content_burn) : null, null, (IRongCallback.ISendMessageCallback) null);
        } else {
            RLog.e("ConversationFragment", "text content must not be null");
        }
    }

    private void setMessageListLast() {
        // Does nothing while the extension is expanded. Otherwise, after 100 ms the list takes
        // focus and selects position getCount(), one past the last item, which moves to the end.
        if (!rongExtension.isExtensionExpanded()) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.requestFocusFromTouch();
                    listView.setSelection(listView.getCount());
                }
            }, 100);
        }

    }

    /**
     * Replaces any earlier listener; null turns announcement forwarding off.
     */
    public void setOnShowAnnounceBarListener(OnShowAnnounceListener listener) {
        onShowAnnounceListener = listener;
    }


    /**
     * Replaces any earlier listener; passing null stops all forwarding.
     */
    public void setOnExtensionChangeListener(OnExtensionChangeListener listener) {
        onExtensionChangeListener = listener;
    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in onCreateView, so events stop reaching a fragment that
        // has no view.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
