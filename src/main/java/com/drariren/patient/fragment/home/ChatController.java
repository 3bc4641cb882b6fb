/*
 * Builds the chat panel of the home screen: a short list of recent RongIM conversations, a card
 * showing the newest message of one fixed private conversation, and buttons that open other
 * screens. The constructor inflates the layout, binds views and sets up the adapter. After that,
 * each onRefreshView call runs the rest. It tries to connect to IM, loads the conversation list
 * into mConversationList (the same list object the adapter reads), starts network lookups that
 * refresh RongIM's user and group caches, and reads the fixed conversation's latest message, which
 * also supplies consultId for the card's click. Rows show cached names and fall back to network
 * fetches when reading the cache throws.
 */
package com.drariren.patient.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.activity.ConversationListActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.PatientFriendsActivity;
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
import com.drariren.patient.util.StatusBarUtils;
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

/**
 * A custom view extending BaseController whose fields are bound by ChatController_ViewBinding, the
 * class that ButterKnife.bind(this) resolves to.
 */
public class ChatController extends BaseController {
    @BindView(R.id.tbar)
    LinearLayout tbar;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.tv_service_time)
    TextView tvServiceTime;
    @BindView(R.id.tv_service_detail)
    TextView tvServiceDetail;
    @BindView(R.id.rl_service)
    ConstraintLayout rlService;
    @BindView(R.id.rl_no_service)
    RelativeLayout rlNoService;
    @BindView(R.id.ll_nochat)
    LinearLayout llNochat;
    @BindView(R.id.btn_all_chat)
    TextView btnAllChat;
    @BindView(R.id.ll_center)
    RelativeLayout llCenter;
    @BindView(R.id.btn_msg_more)
    RelativeLayout btnMsgMore;
    @BindView(R.id.ll_patientFriend)
    RelativeLayout ll_patientFriend;
    private TwoChatAdapter mTwoChatAdapter;
    /**
     * The adapter holds this exact list object, so onRefreshView clears and refills it in place;
     * assigning a new list here would leave the adapter showing stale rows.
     */
    private List<Conversation> mConversationList = new ArrayList<>();
    /**
     * Set from the "consultId" key of the latest fixed-conversation message's extra JSON; it keeps
     * its previous value when a newer message has no such key, and serverInfo appends it to the
     * detail page URL.
     */
    private String consultId = "";

    /**
     * Order matters: the layout must be inflated before ButterKnife can find its views, and
     * initView needs the bound rvMsg.
     */
    public ChatController(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.chat_layout, this);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarView(getContext(), tbar);
        initView();
    }

    private void initView() {
        mTwoChatAdapter = new TwoChatAdapter(mConversationList);
        rvMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMsg.setAdapter(mTwoChatAdapter);
    }

    /**
     * The connect attempt is not awaited; both RongIM queries below are issued right away in the
     * same call and fill the views when their callbacks fire, whatever the connection outcome.
     */
    public void onRefreshView() {
        initConnectIM();
        //获取融云会话列表
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // Everything below is driven from the callback, so view updates happen only when
                // the query succeeds; on error the views keep their current state.
                if (DataUtil.idNotNull(conversations)) {
                    mConversationList.clear();
                    for (int i = 0; i < conversations.size(); i++) {
                        Conversation conversation = conversations.get(i);
                        String targetId = conversations.get(i).getTargetId();

                        if (conversation.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                            // Lookups are started before the filter and the size check, so they
                            // also run for filtered ids and for the conversation that triggers the
                            // break. Example with A, B, C, D and none filtered: A and B are added,
                            // C gets a lookup and then stops the loop, and D gets none.
                            initUpdateInfo(targetId);
                        } else if (conversation.getConversationType().equals(Conversation.ConversationType.GROUP)) {
                            //群组
                            initUpdateGroupInfo(targetId);
                        }

                        if (targetId.equals("1000000001") || targetId.equals("1000000002") || targetId.equals("1000000003")) {   //过滤掉这三个固定会话

                        } else {
                            // Caps the panel at two conversations; the full list is reached
                            // through btnAllChat.
                            if (mConversationList.size() == 2) {
                                break;
                            }
                            mConversationList.add(conversation);
                        }
                    }

                    // Checked again because every returned conversation may have been filtered
                    // out, which leaves the list empty even though the query returned data.
                    if (DataUtil.idNotNull(mConversationList)) {
                        btnAllChat.setVisibility(View.VISIBLE);
                        rvMsg.setVisibility(View.VISIBLE);
                        llNochat.setVisibility(View.GONE);

                        // Called only on the non-empty path; on the empty path the RecyclerView is
                        // hidden instead.
                        mTwoChatAdapter.notifyDataSetChanged();
                    } else {
                        btnAllChat.setVisibility(View.GONE);
                        llNochat.setVisibility(View.VISIBLE);
                        rvMsg.setVisibility(View.GONE);
                    }

                } else {
                    btnAllChat.setVisibility(View.GONE);
                    llNochat.setVisibility(View.VISIBLE);
                    rvMsg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });


        //温馨服务
        RongIM.getInstance().getLatestMessages(Conversation.ConversationType.PRIVATE, "1000000001", 1, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> messages) {
                if (DataUtil.idNotNull(messages)) {
                    rlNoService.setVisibility(View.GONE);
                    rlService.setVisibility(View.VISIBLE);
                    btnMsgMore.setVisibility(View.VISIBLE);
                    Message msg = messages.get(0);
                    // Only text messages fill the card; other content types leave the card visible
                    // with its previous text and time.
                    if (msg.getContent() instanceof TextMessage) {
                        String content = ((TextMessage) msg.getContent()).getContent();
                        String extra = ((TextMessage) msg.getContent()).getExtra();
                        if (!TextUtils.isEmpty(extra)) {
                            JSONObject jsonObject = JSON.parseObject(extra);
                            if (jsonObject.containsKey("consultId")) {
                                consultId = jsonObject.getString("consultId");
                            }
                        }
                        if (!TextUtils.isEmpty(content)) {
                            tvServiceDetail.setText(content);
                        }
                        // The sent time in milliseconds is turned into a date string and then into
                        // display form by ImTimeUtils; a null or non-positive time leaves
                        // tvServiceTime unchanged.
                        Long sentTime = msg.getSentTime();
                        String showTime = "";
                        if (sentTime != null && sentTime > 0) {
                            showTime = DateTimeUtil.stampToDateStr(sentTime + "");
                            if (!TextUtils.isEmpty(showTime)) {
                                showTime = ImTimeUtils.getTime(showTime);
                            }
                            tvServiceTime.setText(showTime);
                        }
                    }
                } else {
                    rlService.setVisibility(View.GONE);
                    rlNoService.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {

            }
        });
    }


    /**
     * Connects with the stored token only when the user is logged in and RongIM is not already
     * CONNECTED, so repeated refreshes do not start redundant connects. Both outcomes are only
     * logged.
     */
    private void initConnectIM() {
        if (UserUtil.getInstance().isLogin() && RongIM.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            IMManager.getInstance().connectIM(UserUtil.getInstance().getRToken(), false, new ResultCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    //融云链接成功
                    Logger.e("aaa ChatController onSuccess line:218  融云链接成功");
                }

                @Override
                public void onFail(int errorCode) {
                    Logger.e("aaa ChatController onFail line:223  融云重连失败");
                }
            });
        }
    }

    /**
     * Fetches one user's profile by target id and pushes it into RongIM's user cache, which the
     * adapter reads when binding rows. The extra is set to "-1" or "0" depending on isUserToUser.
     * Any exception while building the info, including a null result, is swallowed and leaves the
     * cache as it was.
     */
    private void initUpdateInfo(String targetId) {
        HttpParam userInfoParam = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(userInfoParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        try {
                            UserInfo userInfo = new UserInfo(targetId,
                                    result.getName(),
                                    Uri.parse(result.getAvatar()));
                            if (result.isUserToUser()) {
                                userInfo.setExtra("-1");
                            } else {
                                userInfo.setExtra("0");
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Group counterpart of initUpdateInfo: it skips a null result and swallows failures while
     * building the Group, so the group cache is only refreshed on a usable response.
     */
    private void initUpdateGroupInfo(String groupId) {
        HttpParam groupParam = new HttpParam(UrlConfig.GROUPINFO)
                .param("targetRcId", groupId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(groupParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImBaseGroupInfo>() {
                    @Override
                    public void onSuccess(ImBaseGroupInfo result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        if (result != null) {
                            try {
                                //更新群
                                Group group = new Group(groupId,
                                        result.getGroupName(),
                                        Uri.parse(result.getGroupAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(group);
                            } catch (Exception e) {

                            }

                        }
                    }
                });
    }

    /**
     * Binds each Conversation to item_conversation_recent, over the shared mConversationList.
     */
    class TwoChatAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

        public TwoChatAdapter(List<Conversation> data) {
            super(R.layout.item_conversation_recent, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Conversation data) {
            View line = helper.getView(R.id.line);
            QMUIRadiusImageView ivAvatar = helper.getView(R.id.rc_left);
            TextView nametv = helper.getView(R.id.tv_doctor);
            TextView content = helper.getView(R.id.tv_content);
            TextView tvTime = helper.getView(R.id.tv_time);
            TextView tvMsgNum = helper.getView(R.id.tv_msg_num);

            String showTime = "";
            // Uses the conversation's received time, not the message's sent time as the service
            // card does; a null or non-positive value leaves tvTime unchanged.
            Long sentTime = data.getReceivedTime();
            if (sentTime != null && sentTime > 0) {
                showTime = DateTimeUtil.stampToDateStr(sentTime + "");
                if (!TextUtils.isEmpty(showTime)) {
                    showTime = ImTimeUtils.getTime(showTime);
                }
                tvTime.setText(showTime);
            }

            content.setText(BeanCoverUtils.getConversationMsg(data.getLatestMessage()));

            // The divider shows only on the first row, position 0, and is hidden on the rest.
            if (helper.getBindingAdapterPosition() == 0) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }

            String targetId = data.getTargetId();//会话的id，用户/群组/聊天室

            String targetName = "";
            // Reads name and avatar from RongIM's local cache. If any step throws, for example
            // when an entry or its portrait is absent, the catch block falls back to a network
            // fetch that fills the views when it returns.
            try {
                if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    UserInfo info = RongUserInfoManager.getInstance().getUserInfo(targetId);
                    targetName = info.getName();
                    ImageLoader.getInstance().displayImage(ivAvatar, info.getPortraitUri().toString(), R.mipmap.ic_touxiang_doctor);

                    nametv.setText(targetName);
                } else if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) { //群组
                    Group group = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                    targetName = group.getName();
                    ImageLoader.getInstance().displayImage(ivAvatar, group.getPortraitUri().toString(), R.drawable.rc_default_group_portrait);

                    nametv.setText(targetName);
                }
            } catch (Exception e) {
                if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)) {
                    // Passing true makes the fetch call notifyDataSetChanged after refreshing the
                    // cache, so the rows rebind and read the new cache entry.
                    getUpdateInfo(targetId, ivAvatar, nametv, true);
                } else if (data.getConversationType().equals(Conversation.ConversationType.GROUP)) {  //群组
                    getUpdateGroupInfo(targetId, ivAvatar, nametv);
                }
            }

            // The badge shows the exact count up to 99, e.g. 7 shows "7". Above 99, e.g. 150, it
            // shows the rc_message_unread_count string resource. A count of 0 or less hides it.
            if (data.getUnreadMessageCount() > 0) {
                tvMsgNum.setVisibility(View.VISIBLE);
                if (data.getUnreadMessageCount() > 99) {
                    tvMsgNum.setText(getContext().getResources().getString(R.string.rc_message_unread_count));
                } else {
                    tvMsgNum.setText(Integer.toString(data.getUnreadMessageCount()));
                }
            } else {
                tvMsgNum.setVisibility(View.GONE);
            }

            // A final copy for the click listener; it holds the cached name, or its initial value
            // when the cache read failed.
            String finalTargetName = targetName;
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data.getConversationType() == Conversation.ConversationType.PRIVATE) {
                        // Unread state is cleared before opening the chat. Conversation types
                        // other than private and group do nothing on click.
                        CommonUtil.clearUnread(targetId);
                        RongIM.getInstance().startPrivateChat(TwoChatAdapter.this.getContext(), targetId, finalTargetName);
                    } else if (data.getConversationType() == Conversation.ConversationType.GROUP) {  //群组
                        CommonUtil.clearUnread(targetId);
                        ImHelper.getInstance().startGroupChat(TwoChatAdapter.this.getContext(), targetId, finalTargetName);
                    }
                }
            });

        }
    }

    /**
     * Opens the full conversation list; the button is visible only when at least one conversation
     * is shown.
     */
    @OnClick(R.id.btn_all_chat)
    void allChat() {
        CommonUtil.startActivity(getContext(), ConversationListActivity.class);
    }

    @OnClick(R.id.btn_search_doctor)
    void searchDoctor() {
        //跳转web页
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.DOCTORLIST, "找医生");
    }

    @OnClick(R.id.ll_patientFriend)
    void inviteFriend() {
        //跳转邀请好友页面
        Intent intent = new Intent(getContext(), PatientFriendsActivity.class);
        getContext().startActivity(intent);
    }

    /**
     * The detail URL carries consultId as a query parameter, so the page depends on the last
     * consultId parsed in onRefreshView.
     */
    @OnClick(R.id.rl_service)
    void serverInfo() {
        //跳转咨询详情
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.CONSULTDETAIL + "?consultId=" + consultId, "咨询详情");
    }

    @OnClick(R.id.ll_mine_consult)
    void myConsult() {
        //跳转web页
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.USERINQUISITION, "我的问诊");
    }

    @OnClick(R.id.ll_mydoctor)
    void mydoctor() {
        //跳转web页
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.USERDOCTER, "我的医生");
    }

    /**
     * The method named llCenter is bound to btn_msg_more and opens SystemMsgFragment inside
     * HolderActivity; the ll_center view is handled by ll_center below.
     */
    @OnClick(R.id.btn_msg_more)
    void llCenter() {
        Intent intent = HolderActivity.of(getContext(), SystemMsgFragment.class);
        getContext().startActivity(intent);
    }

    /**
     * Opens the notice list web page; unlike the other goWeb calls, no title is passed.
     */
    @OnClick(R.id.ll_center)
    void ll_center() {
        AppManager.getInstance().goWeb(getContext(), WebUrlConfig.NOTICE_LIST);
    }

    /**
     * Same request and cache refresh as initUpdateInfo, but also writes the avatar and name into
     * the row views it was given. When isRfData is true it then refreshes the whole adapter.
     * Exceptions are swallowed, leaving the row as it was.
     */
    private void getUpdateInfo(String targetId, QMUIRadiusImageView iv, TextView tv, boolean isRfData) {
        HttpParam userInfoParam = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(userInfoParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImUserInfo>() {
                    @Override
                    public void onSuccess(ImUserInfo result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        try {
                            UserInfo userInfo = new UserInfo(targetId,
                                    result.getName(),
                                    Uri.parse(result.getAvatar()));
                            if (result.isUserToUser()) {
                                userInfo.setExtra("-1");
                            } else {
                                userInfo.setExtra("0");
                            }
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                            ImageLoader.getInstance().displayImage(iv, userInfo.getPortraitUri().toString());
                            tv.setText(userInfo.getName());
                            if (isRfData) {
                                mTwoChatAdapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Group fallback used while binding a row: it refreshes the group cache and fills the given
     * avatar and name views, but does not refresh the adapter.
     */
    private void getUpdateGroupInfo(String groupId, QMUIRadiusImageView iv, TextView tv) {
        HttpParam groupParam = new HttpParam(UrlConfig.GROUPINFO)
                .param("targetRcId", groupId)
                .json(true)
                .post();
        HttpTask.with(this)
                .param(groupParam)
                .netHandle(new SimpleNetHandler())
                .request(new SimpleCallback<ImBaseGroupInfo>() {
                    @Override
                    public void onSuccess(ImBaseGroupInfo result, Map<String, String> headers) {
                        super.onSuccess(result, headers);
                        if (result != null) {
                            try {
                                //更新群
                                Group group = new Group(groupId,
                                        result.getGroupName(),
                                        Uri.parse(result.getGroupAvatar()));
                                RongIM.getInstance().refreshGroupInfoCache(group);

                                ImageLoader.getInstance().displayImage(iv, group.getPortraitUri().toString(), R.drawable.rc_default_group_portrait);
                                tv.setText(group.getName());
                            } catch (Exception e) {

                            }

                        }
                    }
                });
    }
}
