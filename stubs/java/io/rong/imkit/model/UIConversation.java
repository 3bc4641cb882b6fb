package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;

import io.rong.imkit.RongContext;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/**
 * Stand-in for RongCloud IMKit's conversation-list row (io.rong.imkit.model.UIConversation): a Conversation
 * with the title and portrait from the user/group info cache and the summary of its latest message.
 */
public class UIConversation {
    public enum UnreadRemindType {
        NO_REMIND, REMIND_ONLY, REMIND_WITH_COUNTING
    }

    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri iconUrl;
    private int unReadMessageCount;
    private boolean isTop;
    private long time;
    private MessageContent messageContent;
    private Spannable conversationContent;
    /**
     * Every row keeps REMIND_WITH_COUNTING, even for a conversation with notifications turned off;
     * IMKit gives such a conversation a reminder type without counting.
     */
    private UnreadRemindType unReadType = UnreadRemindType.REMIND_WITH_COUNTING;

    public static UIConversation obtain(Context context, Conversation conversation) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.title = conversation.getConversationTitle();
        ui.unReadMessageCount = conversation.getUnreadMessageCount();
        ui.isTop = conversation.isTop();
        ui.time = conversation.getSentTime();
        ui.messageContent = conversation.getLatestMessage();
        if (ui.conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongUserInfoManager.getInstance().getGroupInfo(ui.targetId);
            if (group != null) {
                ui.title = group.getName();
                ui.iconUrl = group.getPortraitUri();
            }
        } else {
            UserInfo user = RongUserInfoManager.getInstance().getUserInfo(ui.targetId);
            if (user != null) {
                ui.title = user.getName();
                ui.iconUrl = user.getPortraitUri();
            }
        }
        if (ui.title == null) {
            ui.title = ui.targetId;
        }
        if (ui.messageContent != null) {
            IContainerItemProvider.MessageProvider provider =
                    RongContext.getInstance().getMessageTemplate(ui.messageContent.getClass());
            if (provider != null) {
                @SuppressWarnings("unchecked")
                Spannable summary = provider.getContentSummary(context, ui.messageContent);
                ui.conversationContent = summary;
            }
        }
        return ui;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public Uri getIconUrl() {
        return iconUrl;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }

    public UnreadRemindType getUnReadType() {
        return unReadType;
    }

    public boolean isTop() {
        return isTop;
    }

    public long getUIConversationTime() {
        return time;
    }

    public MessageContent getMessageContent() {
        return messageContent;
    }

    public Spannable getConversationContent() {
        return conversationContent;
    }
}
