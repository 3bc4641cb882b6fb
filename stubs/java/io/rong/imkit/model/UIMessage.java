package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's list-row message (io.rong.imkit.model.UIMessage): a Message as the message
 * list shows it, with the text of a text message and the last burn-after-reading countdown value.
 */
public class UIMessage {
    private final Message message;
    private SpannableStringBuilder textMessageContent;
    private String unDestructTime;

    public UIMessage(Message message) {
        this.message = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return message;
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public String getUId() {
        return message.getUId();
    }

    /** The text of a TextMessage (emoji kept), or null for other contents. */
    public SpannableStringBuilder getTextMessageContent() {
        if (textMessageContent == null && message.getContent() instanceof TextMessage) {
            String text = ((TextMessage) message.getContent()).getContent();
            textMessageContent = new SpannableStringBuilder(AndroidEmoji.ensure(text == null ? "" : text));
        }
        return textMessageContent;
    }

    public String getUnDestructTime() {
        return unDestructTime;
    }

    public void setUnDestructTime(String unDestructTime) {
        this.unDestructTime = unDestructTime;
    }
}
