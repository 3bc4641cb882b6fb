package com.drariren.patient.adaptor;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.drariren.patient.R;
import com.drariren.patient.model.ImBaseGroupInfo;
import com.drariren.patient.model.ImUserInfo;
import com.drariren.patient.net.SimpleNetHandler;
import com.drariren.patient.util.BeanCoverUtils;
import com.drariren.patient.util.ImHelper;
import com.drariren.patient.util.ImTimeUtils;
import com.lib.config.UrlConfig;
import com.lib.image.ImageLoader;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.other.DateTimeUtil;
import com.lib.utils.CommonUtil;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

import io.rong.imkit.RongIM;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

import java.util.List;
import java.util.Map;

/**
 * Lists IM conversations. Names and avatars come from the local info cache, and a row falls back
 * to a server fetch when that lookup fails.
 */
public class ChatMessageListAdapter  extends BaseQuickAdapter<Conversation, BaseViewHolder> {
    public ChatMessageListAdapter(List<Conversation> datas) {
        super(R.layout.item_conversation_recent,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper,Conversation data) {
        View line = helper.getView(R.id.line);
        QMUIRadiusImageView leftIcon = helper.getView(R.id.rc_left);

        TextView mDoctor = helper.getView(R.id.tv_doctor);
        TextView mContent = helper.getView(R.id.tv_content);
        TextView mTime = helper.getView(R.id.tv_time);

        TextView msg_num = helper.getView(R.id.tv_msg_num);
        String targetName = "";
        Long sentTime = data.getReceivedTime();
        // A null or non-positive received time leaves the time text as it was.
        if (sentTime != null && sentTime > 0) {
            String currentTimes = DateTimeUtil.stampToDateStr(sentTime + "");
            if (!TextUtils.isEmpty(currentTimes)) {
                currentTimes = ImTimeUtils.getTime(currentTimes);
            }
            mTime.setText(currentTimes);
        }
        mContent.setText(BeanCoverUtils.getConversationMsg(data.getLatestMessage()));
        // Only the row at position 0 shows the top line.
        if (helper.getBindingAdapterPosition() == 0) {
            line.setVisibility(View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        // Any exception here, including a null cached info or a null portrait URI, sends the row
        // to the server fetch in the catch block.
        try {
            String targetId = data.getTargetId();
            if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)){
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId);
                targetName = userInfo.getName();

                ImageLoader.getInstance().displayImage(leftIcon, userInfo.getPortraitUri().toString(), R.mipmap.ic_touxiang_doctor);
                mDoctor.setText(targetName);
            }else if (data.getConversationType().equals(Conversation.ConversationType.GROUP)){
                Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(targetId);
                targetName = groupInfo.getName();

                ImageLoader.getInstance().displayImage(leftIcon, groupInfo.getPortraitUri().toString(),R.drawable.rc_default_group_portrait);
                mDoctor.setText(targetName);
            }
        }catch (Exception e){
            // 本地缓存无信息时从服务端拉取
            String tid = data.getTargetId();
            if (data.getConversationType().equals(Conversation.ConversationType.PRIVATE)){
                getUpdateInfo(tid,leftIcon,mDoctor,true);
            }else if (data.getConversationType().equals(Conversation.ConversationType.GROUP)){
                getUpdateGroupInfo(tid,leftIcon,mDoctor);
            }
        }

        // Counts above 99 show a fixed string resource instead of the number.
        int unReadMessageCount = data.getUnreadMessageCount();
        if (unReadMessageCount > 0) {
            msg_num.setVisibility(View.VISIBLE);
            if (unReadMessageCount > 99) {
                msg_num.setText(getContext().getResources().getString(R.string.rc_message_unread_count));
            } else {
                msg_num.setText(Integer.toString(unReadMessageCount));
            }
        } else {
            msg_num.setVisibility(View.GONE);
        }

        // Captured for the click handler. It stays empty when the cache lookup failed, even after
        // a later fetch succeeds.
        String finalTargetName = targetName;
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getConversationType() == Conversation.ConversationType.PRIVATE){
                    String targetId = data.getTargetId();
                    // The unread count is cleared before the chat opens.
                    CommonUtil.clearUnread(targetId);
                    RongIM.getInstance().startPrivateChat(getContext(), targetId, finalTargetName);

                }else if (data.getConversationType() == Conversation.ConversationType.GROUP){
                    String targetId = data.getTargetId();
                    CommonUtil.clearUnread(targetId);
                    ImHelper.getInstance().startGroupChat(getContext(),targetId,finalTargetName);
                }
            }
        });
    }

    /**
     * Fetches user info by target id, writes it to the IM user cache and fills the passed views.
     * Any failure, such as a null avatar reaching Uri.parse, is swallowed and leaves the views
     * unchanged.
     */
    private void getUpdateInfo(String targetId,QMUIRadiusImageView iv,TextView tv,boolean isRfData){
        HttpParam p = new HttpParam(UrlConfig.USERINFO)
                .param("targetRcId", targetId)
                .json(true)
                .post();
        HttpTask.with(this).param(p).netHandle(new SimpleNetHandler()).request(new SimpleCallback<ImUserInfo>(){
            @Override
            public void onSuccess(ImUserInfo t, Map<String,String > header) {
                super.onSuccess(t,header);
                try {
                    UserInfo rcUserInfo = new UserInfo(targetId,t.getName(), Uri.parse(t.getAvatar()));
                    // Extra is "-1" for user-to-user targets and "0" otherwise.
                    if (t.isUserToUser()){
                        rcUserInfo.setExtra("-1");
                    }else {
                        rcUserInfo.setExtra("0");
                    }
                    RongIM.getInstance().refreshUserInfoCache(rcUserInfo);
                    ImageLoader.getInstance().displayImage(iv,rcUserInfo.getPortraitUri().toString());
                    tv.setText(rcUserInfo.getName());
                    // Rebinds every row after the cache refresh. The only caller passes true.
                    if (isRfData){
                        notifyDataSetChanged();
                    }
                }catch (Exception e){

                }
            }
        });
    }

    private void getUpdateGroupInfo(String groupId,QMUIRadiusImageView iv,TextView tv){
        HttpParam p = new HttpParam(UrlConfig.GROUPINFO)
                .param("targetRcId", groupId)
                .json(true)
                .post();
        // The adapter's context must implement INetHandler, or this cast throws
        // ClassCastException.
        HttpTask.with(this).param(p).netHandle((INetHandler) getContext()).request(new SimpleCallback<ImBaseGroupInfo>(){
            @Override
            public void onSuccess(ImBaseGroupInfo t, Map<String,String > header) {
                super.onSuccess(t,header);
                // A null result leaves the row unchanged. Unlike the user path, no full list
                // refresh follows.
                if (t!=null){
                    try {
                        Group group = new Group(groupId,t.getGroupName(),Uri.parse(t.getGroupAvatar()));
                        RongIM.getInstance().refreshGroupInfoCache(group);
                        ImageLoader.getInstance().displayImage(iv,group.getPortraitUri().toString(), R.drawable.rc_default_group_portrait);
                        tv.setText(group.getName());
                    }catch (Exception e){

                    }
                }
            }
        });
    }
}
