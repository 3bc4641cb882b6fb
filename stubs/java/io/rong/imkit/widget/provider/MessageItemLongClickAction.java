package io.rong.imkit.widget.provider;

import android.content.Context;

import io.rong.imkit.model.UIMessage;

/**
 * Stand-in for RongCloud IMKit's long-press menu item (io.rong.imkit.widget.provider.MessageItemLongClickAction):
 * a title (string resource name), a priority (higher comes first) and what to do.
 */
public class MessageItemLongClickAction {
    public int priority;
    public MessageItemLongClickListener listener;
    private final String titleResName;

    public MessageItemLongClickAction(String titleResName, int priority, MessageItemLongClickListener listener) {
        this.titleResName = titleResName;
        this.priority = priority;
        this.listener = listener;
    }

    public String getTitle(Context context) {
        return io.rong.imkit.ResId.string(context, titleResName);
    }

    public interface MessageItemLongClickListener {
        boolean onMessageItemLongClick(Context context, UIMessage message);
    }
}
