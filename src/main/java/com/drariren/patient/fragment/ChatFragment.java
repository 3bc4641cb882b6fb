/*
 * Shows a messaging hub: up to two recent IM conversations in a list, a panel for the newest
 * message of one fixed private conversation, and entry points that open web pages or activities.
 * Loading data first asks the IM manager to connect if the user is logged in and the client is not
 * connected, then reads the conversation list and the latest message from RongIM through
 * asynchronous callbacks. Row names and avatars are read from the RongIM cache, and when that read
 * fails, HTTP requests fetch the info, write it back into the cache and paint the row. The loader
 * and the adapter share one list object, which is cleared and refilled in place.
 */
package com.drariren.patient.fragment;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.activity.ConversationListActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.PatientFriendsActivity;
import com.drariren.patient.base.BaseFragment;
import com.drariren.patient.common.ResultCallback;
import com.drariren.patient.fragment.im.SystemMsgFragment;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.IMManager;
import com.drariren.patient.model.ImBaseGroupInfo;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.BeanCoverUtils;
import com.drariren.patient.util.ImHelper;
import com.drariren.patient.util.ImTimeUtils;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.other.UserUtil;
import com.lib.utils.CommonUtil;
import com.lib.utils.DataUtil;
import com.lib.utils.Logger;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatFragment extends BaseFragment {


    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.btn_all_chat)
    TextView btnAllChat;
    @BindView(R.id.btn_search_doctor)
    QMUIRoundButton btnSearchDoctor;
    @BindView(R.id.ll_nochat)
    LinearLayout llNochat;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    /**
     * Built in initView over mConversationList; the conversation-list callback in initData calls
     * notifyDataSetChanged on it, so that callback relies on initView having already created it.
     */
    private TwoChatAdapter mTwoChatAdapter;
    @BindView(R.id.tv_service_title)
    TextView tvServiceTitle;
    @BindView(R.id.tv_service_detail)
    TextView tvServiceDetail;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.btn_msg_more)
    RelativeLayout btnMsgMore;
    @BindView(R.id.rl_service)
    ConstraintLayout rlService;
    @BindView(R.id.rl_no_service)
    RelativeLayout rlNoService;
    /**
     * One list instance shared with TwoChatAdapter: initData clears and appends to this same
     * object, so assigning a new list here would leave the adapter showing stale rows. The loading
     * loop never lets it hold more than two conversations.
     */
    private List<Conversation> mConversationList = new ArrayList<>();
    /**
     * Filled from the "consultId" key of the extra JSON in the fixed conversation's latest text
     * message, and appended as a query parameter when the service panel is clicked; it keeps its
     * previous value when the extra is empty or has no such key.
     */
    private String consultId = "";
    @BindView(R.id.ll_mine_consult)
    RelativeLayout llMineConsult;
    @BindView(R.id.ll_mydoctor)
    RelativeLayout llMydoctor;
    @BindView(R.id.ll_center)
    RelativeLayout llCenter;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.ll_patientFriend)
    RelativeLayout ll_patientFriend;

    @Override
    public void initView() {
        mTopbar.setTitle("医友消息");
        mTopbar.addLeftBackImageButton().setOnClickListener(v -> {
            popBackStack();
        });
        // The adapter is built on the shared list, so later in-place changes only need a notify
        // call to show.
        mTwoChatAdapter = new TwoChatAdapter(mConversationList);
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg.setAdapter(mTwoChatAdapter);

    }


    @Override
    public int initLayout() {
        return R.layout.fragment_chat;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // The connection is started but not awaited; both RongIM queries below are issued right
        // away.
        initConnectIM();
        //获取会话列表，最多显示两个最近联系人
        RongIM.getInstance()
                .getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                    @Override
                    public void onSuccess(List<Conversation> conversations) {
                        // Each visited conversation first gets its user or group info refreshed
                        // from the server, then the three fixed target IDs are skipped and the
                        // rest are appended until two are held. Example: for [A, 1000000001, B, C,
                        // D], A, the fixed one, B and C are refreshed, A and B are kept, and the
                        // loop breaks on C, so D is neither shown nor refreshed.
                        if (DataUtil.idNotNull(conversations)) {
                            mConversationList.clear();
                            for (int i = 0; i < conversations.size(); i++) {
                                Conversation data = conversations.get(i);
                                String targetId = conversations.get(i).getTargetId();
                                if (data.getConversationType()
                                        .equals(Conversation.ConversationType.PRIVATE)) {
                                    //更新一下用户头像信息
                                    initUpdateInfo(targetId);
                                } else if (data.getConversationType()
                                        .equals(Conversation.ConversationType.GROUP)) {
                                    /**
                                     * 更新群组信息
                                     */
                                    initUpdateGroupInfo(targetId);
                                }
                                /**
                                 * 跳过特殊会话
                                 */
                                if (targetId.equals("1000000001") || targetId.equals(
                                        "1000000002") || targetId.equals("1000000003")) {
                                } else {
                                    /**
                                     * 只显示两个的时候退出
                                     */
                                    if (mConversationList.size() == 2) {
                                        // The break comes after the refresh above, so the first
                                        // eligible conversation beyond the two kept ones still has
                                        // its info fetched.
                                        break;
                                    } else {
                                        mConversationList.add(data);
                                    }
                                }
                            }
                            // The list and the "all chats" button show only when at least one
                            // non-skipped conversation was kept; if every conversation was one of
                            // the fixed IDs, the empty view shows instead.
                            if (DataUtil.idNotNull(mConversationList)) {
                                btnAllChat.setVisibility(View.VISIBLE);
                                rvMsg.setVisibility(View.VISIBLE);
                                llNochat.setVisibility(View.GONE);
                                mTwoChatAdapter.notifyDataSetChanged();
                            } else {
                                btnAllChat.setVisibility(View.GONE);
                                llNochat.setVisibility(View.VISIBLE);
                                rvMsg.setVisibility(View.GONE);
                            }
                        } else {
                            // In this branch mConversationList is not cleared; any earlier rows
                            // stay in the adapter but the list view is hidden.
                            btnAllChat.setVisibility(View.GONE);
                            llNochat.setVisibility(View.VISIBLE);
                            rvMsg.setVisibility(View.GONE);
                        }
                    }

                    // On error the views keep whatever state they had before.
                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {

                    }
                });
        //最近的一条消息
        RongIM.getInstance()
                .getLatestMessages(Conversation.ConversationType.PRIVATE, "1000000001", 1,
                        new RongIMClient.ResultCallback<List<Message>>() {

                            @Override
                            public void onSuccess(List<Message> messages) {
                                // One latest message of the fixed private conversation
                                // "1000000001" is requested. When a message exists, the service
                                // panel and the "more" button are shown; only TextMessage content
                                // updates the detail text, consultId and time, so other content
                                // types leave earlier text in place. With no message the
                                // placeholder replaces the panel, while btnMsgMore keeps its
                                // current visibility.
                                if (DataUtil.idNotNull(messages)) {
                                    rlNoService.setVisibility(View.GONE);
                                    rlService.setVisibility(View.VISIBLE);
                                    btnMsgMore.setVisibility(View.VISIBLE);
                                    Message data = messages.get(0);
                                    if (data.getContent() instanceof TextMessage) {
                                        String name = ((TextMessage) data.getContent()).getContent();
                                        String extra = ((TextMessage) data.getContent()).getExtra();
                                        //扩展字段
                                        if (!TextUtils.isEmpty(extra)) {
                                            // The extra is parsed as a JSON object, and only a
                                            // present "consultId" key changes the field.
                                            JSONObject jsonObject = JSON.parseObject(extra);
                                            if (jsonObject.containsKey("consultId")) {
                                                consultId = jsonObject.getString("consultId");
                                            }
                                        }
                                        if (!TextUtils.isEmpty(name)) {
                                            tvServiceDetail.setText(name);
                                        }
                                        // The sent timestamp is turned into a date string and then
                                        // reformatted by ImTimeUtils for display; a zero time
                                        // leaves the previous time text unchanged.
                                        Long startTime = data.getSentTime();
                                        if (startTime != null && startTime > 0) {
                                            String timeStr = DateTimeUtil.stampToDateStr(
                                                    startTime + "");
                                            if (!TextUtils.isEmpty(timeStr)) {
                                                timeStr = ImTimeUtils.getTime(timeStr);
                                            }
                                            tvServiceTime.setText(timeStr);
                                        }
                                    }
                                } else {
                                    rlService.setVisibility(View.GONE);
                                    rlNoService.setVisibility(View.VISIBLE);
                                }

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                            }
                        });
    }

    /**
     * Connects only when a user is logged in and the status is anything other than CONNECTED, so
     * connecting, disconnected and other states all start a connect with the stored token. The
     * result is only logged; nothing here retries.
     */
    private void initConnectIM() {
        if (UserUtil.getInstance().isLogin()
                //融云没有链接
                && !(RongIM.getInstance()
                .getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)) {
            IMManager.getInstance()
                    .connectIM(UserUtil.getInstance().getRToken(), false,
                            new ResultCallback<String>() {
                                @Override
                                public void onSuccess(String s) {
                                    Logger.e("aaa ChatController onSuccess line:218  融云链接成功");
                                }

                                @Override
                                public void onFail(int code) {
                                    Logger.e("aaa ChatController onFail line:223  融云重连失败");
                                }
                            });
        }
    }


    /*
     * 获取用户信息
     * */
    private void initUpdateInfo(String targetId) {
        // Posts the target ID as JSON to the user-info endpoint and, on success, writes a UserInfo
        // into the RongIM cache so later binds in TwoChatAdapter find it. The extra is "-1" when
        // isUserToUser is true and "0" otherwise. An exception while building or caching the info
        // is swallowed, leaving the cache as it was. Unlike getUpdateInfo it touches no views.
        HttpParam build = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this).param(build)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo data, Map<String, String> mapResult) {
                        super.onSuccess(data, mapResult);
                        try {
                            UserInfo user2 = new UserInfo(targetId, data.getName(),
                                    Uri.parse(data.getAvatar())); //头像
                            if (data.isUserToUser()) {
                                //扩展字段
                                user2.setExtra("-1");
                            } else {
                                user2.setExtra("0");
                            }
                            RongIM.getInstance().refreshUserInfoCache(user2);
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * 更新群组信息
     */
    private void initUpdateGroupInfo(String groupId) {
        // Group counterpart of initUpdateInfo: a null response is ignored, and on success the
        // group name and avatar go into the RongIM group cache; exceptions are swallowed and no
        // views change.
        HttpParam build = new HttpParam(UrlConfig.GROUPINFO)
                .param("targetRcId", groupId)
                .json(true)
                .post();
        HttpTask.with(this).param(build)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImBaseGroupInfo>() {
                    @Override
                    public void onSuccess(ImBaseGroupInfo data, Map<String, String> mapResult) {
                        super.onSuccess(data, mapResult);
                        if (data != null) {
                            try {
                                Group group = new Group(groupId, data.getGroupName(),
                                        Uri.parse(data.getGroupAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }


    /**
     * Opens the doctor list web page with its title.
     */
    @OnClick({R.id.btn_search_doctor})
    void searchDoctor() {
        //找医生
        AppManager.getInstance()
                .goWeb(getContext(), WebUrlConfig.DOCTORLIST, "找医生");
    }

    /**
     * Starts PatientFriendsActivity from the fragment's context.
     */
    @OnClick({R.id.ll_patientFriend})
    void inviteFriend() {
        //病友
        Intent intent = new Intent(getContext(), PatientFriendsActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * The URL uses consultId as it is at click time, so it reflects the last text message that
     * carried the key.
     */
    @OnClick({R.id.rl_service})
    void serverInfo() {
        //咨询详情
        AppManager.getInstance()
                .goWeb(getContext(),
                        WebUrlConfig.CONSULTDETAIL + "?consultId=" + consultId, "咨询详情");
    }

    /**
     * Opens the user's consultation list web page.
     */
    @OnClick({R.id.ll_mine_consult})
    void myConsult() {
        //我的问诊
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.USERINQUISITION, "我的问诊");
    }

    /**
     * Opens the user's doctor list web page.
     */
    @OnClick({R.id.ll_mydoctor})
    void mydoctor() {
        //我的的医生
        AppManager.getInstance()
                .goWeb(getContext(),
                        WebUrlConfig.USERDOCTER, "我的医生"
                );
    }

    /**
     * Opens SystemMsgFragment hosted inside HolderActivity.
     */
    @OnClick({R.id.btn_msg_more})
    void llCenter() {
        //消息中心
        Intent intent = HolderActivity.of(getContext(), SystemMsgFragment.class);
        getContext().startActivity(intent);
    }

    /**
     * Opens the notice list web page using the goWeb form without a title argument.
     */
    @OnClick({R.id.ll_center})
    void ll_center() {
        //打开系统消息公告列表
        AppManager.getInstance()
                .goWeb(getContext(),
                        WebUrlConfig.NOTICE_LIST
                );
    }

    /**
     * Opens the full conversation list activity.
     */
    @OnClick({R.id.btn_all_chat})
    void allChat() {
        //全部消息
        CommonUtil.startActivity(getContext(), ConversationListActivity.class);
    }

    //获取用户信息并显示，isRfData为是否更新adapter
    private void getUpdateInfo(String targetId, QMUIRadiusImageView left,
                               TextView tv_doctor, boolean isRfData) {
        // Same request and cache write as initUpdateInfo, but it also paints the avatar and name
        // into the given row views; with isRfData true the adapter is notified, so convert rebinds
        // and now finds the info in the cache. convert passes true. The views belong to the row as
        // it was when the request started; if that holder is reused before the reply, the result
        // lands on whichever row now owns those views.
        HttpParam build = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this).param(build)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo data, Map<String, String> mapResult) {
                        super.onSuccess(data, mapResult);
                        try {
                            UserInfo user2 = new UserInfo(targetId, data.getName(),
                                    Uri.parse(data.getAvatar())); //头像
                            if (data.isUserToUser()) {
                                //扩展字段
                                user2.setExtra("-1");
                            } else {
                                user2.setExtra("0");
                            }
                            RongIM.getInstance().refreshUserInfoCache(user2);
                            ImageLoader.getInstance()
                                    .displayImage(left, user2.getPortraitUri().toString());
                            tv_doctor.setText(user2.getName());
                            if (isRfData) {
                                mTwoChatAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }


    /**
     * 更新群组信息
     */
    private void getUpdateGroupInfo(String groupId, QMUIRadiusImageView left,
                                    TextView tv_doctor) {
        // Group fetch for a row: sets the avatar, with the default group portrait as placeholder,
        // and the name directly on the passed views and caches the group, but does not notify the
        // adapter, so that row's click keeps the name captured at bind time.
        HttpParam build = new HttpParam(UrlConfig.GROUPINFO)
                .param("targetRcId", groupId)
                .json(true)
                .post();
        HttpTask.with(this).param(build)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImBaseGroupInfo>() {
                    @Override
                    public void onSuccess(ImBaseGroupInfo data, Map<String, String> mapResult) {
                        super.onSuccess(data, mapResult);
                        if (data != null) {
                            try {
                                Group group = new Group(groupId, data.getGroupName(),
                                        Uri.parse(data.getGroupAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                                ImageLoader.getInstance()
                                        .displayImage(left, group.getPortraitUri().toString(),
                                                R.drawable.rc_default_group_portrait);
                                tv_doctor.setText(group.getName());
                            } catch (Exception e) {
                            }
                        }
                    }
                });
    }


    /**
     * Adapter for the recent-conversations list; it binds rows from the shared mConversationList
     * and reads names from the RongIM cache, falling back to the fragment's server fetches.
     */
    class TwoChatAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

        /**
         * 在构造方法中传入数据
         *
         * @param data 数据
         */
        public TwoChatAdapter(List<Conversation> data) {
            // Uses item_conversation_recent for every row and keeps the passed list instance as
            // its data.
            super(R.layout.item_conversation_recent, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Conversation data) {
            // Binds the time, last message preview, divider, name and avatar, unread badge and
            // click action for one conversation.
            View line = helper.getView(R.id.line);
            QMUIRadiusImageView left = helper.getView(R.id.rc_left);
            TextView tv_doctor = helper.getView(R.id.tv_doctor);
            TextView tv_content = helper.getView(R.id.tv_content);
            TextView tv_time = helper.getView(R.id.tv_time);
            TextView tv_msg_num = helper.getView(R.id.tv_msg_num);
            // The received time is formatted the same way as the service panel time; a zero time
            // leaves the previous text in a reused row.
            Long startTime = data.getReceivedTime();
            if (startTime != null && startTime > 0) {
                String timeStr = DateTimeUtil.stampToDateStr(startTime + "");
                if (!TextUtils.isEmpty(timeStr)) {
                    timeStr = ImTimeUtils.getTime(timeStr);
                }
                tv_time.setText(timeStr);
            }
            tv_content.setText(
                    BeanCoverUtils.getConversationMsg(data.getLatestMessage()));
            // Only the row at adapter position 0 shows the divider line.
            if (helper.getBindingAdapterPosition() == 0) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            String targetId = data.getTargetId();
            String targetName = "";
            // Name and portrait come from the RongIM cache; if anything in this block throws, for
            // example because nothing is cached yet, the catch starts a server fetch and
            // targetName keeps its initial value. Conversation types other than private and group
            // leave the name and avatar untouched.
            try {
                if (data.getConversationType()
                        .equals(Conversation.ConversationType.PRIVATE)) {
                    UserInfo userInfo = RongUserInfoManager.getInstance()
                            .getUserInfo(targetId);
                    targetName = userInfo.getName();
                    ImageLoader.getInstance()
                            .displayImage(left, userInfo.getPortraitUri().toString(),
                                    R.mipmap.ic_touxiang_doctor);
                    tv_doctor.setText(targetName);
                } else if (data.getConversationType()
                        .equals(Conversation.ConversationType.GROUP)) {
                    Group groupInfo = RongUserInfoManager.getInstance()
                            .getGroupInfo(targetId);
                    targetName = groupInfo.getName();
                    ImageLoader.getInstance()
                            .displayImage(left, groupInfo.getPortraitUri().toString(),
                                    R.drawable.rc_default_group_portrait);

                    tv_doctor.setText(targetName);
                }
            } catch (Exception e) {
                if (data.getConversationType()
                        .equals(Conversation.ConversationType.PRIVATE)) {
                    //缓存中没有时从服务端获取用户信息
                    getUpdateInfo(targetId, left, tv_doctor, true);
                } else if (data.getConversationType()
                        .equals(Conversation.ConversationType.GROUP)) {
                    /**
                     * 更新群组信息
                     */
                    getUpdateGroupInfo(targetId, left, tv_doctor);
                }
            }

            // Badge rule: a count of 5 shows "5", 100 or more shows the rc_message_unread_count
            // string, and 0 hides the badge.
            if (data.getUnreadMessageCount() > 0) {
                tv_msg_num.setVisibility(View.VISIBLE);
                if (data.getUnreadMessageCount() > 99) {
                    tv_msg_num.setText(
                            getContext().getResources().getString(R.string.rc_message_unread_count));
                } else {
                    tv_msg_num.setText(Integer.toString(data.getUnreadMessageCount()));
                }
            } else {
                tv_msg_num.setVisibility(View.GONE);
            }
            // The name captured here is passed when a chat is opened; after a cache miss it stays
            // at its initial value until the row is rebound, which happens for private rows after
            // the fetch but not for group rows.
            String finalTargetName = targetName;
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both private and group clicks clear the target's unread count before opening
                    // the chat; other conversation types do nothing on click.
                    if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        CommonUtil.clearUnread(targetId);
                        RongIM.getInstance()
                                .startPrivateChat(getContext(), targetId, finalTargetName);
                    } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {
                        CommonUtil.clearUnread(targetId);
                        ImHelper.getInstance()
                                .startGroupChat(getContext(), targetId, finalTargetName);
                    }
                }
            });
        }
    }
}
