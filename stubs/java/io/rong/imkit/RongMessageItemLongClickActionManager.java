/*
 * Builds a fresh long-press menu list for each message: copy for text, delete always, and recall
 * for sent messages.
 */
package io.rong.imkit;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * Stand-in for RongCloud IMKit's long-press menu manager (io.rong.imkit.RongMessageItemLongClickActionManager):
 * the menu items for a message (copy for text, delete, recall for sent messages) and the open menu.
 */
public class RongMessageItemLongClickActionManager {
    private static final RongMessageItemLongClickActionManager INSTANCE = new RongMessageItemLongClickActionManager();
    private OptionsPopupDialog longClickDialog;
    private Message longClickMessage;

    public static RongMessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public List<MessageItemLongClickAction> getMessageItemLongClickActions(UIMessage message) {
        List<MessageItemLongClickAction> actions = new ArrayList<>();
        if (message.getContent() instanceof TextMessage) {
            actions.add(new MessageItemLongClickAction("rc_dialog_item_message_copy", 3,
                    new MessageItemLongClickAction.MessageItemLongClickListener() {
                        @Override
                        public boolean onMessageItemLongClick(Context context, UIMessage m) {
                            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText(null, ((TextMessage) m.getContent()).getContent()));
                            return true;
                        }
                    }));
        }
        MessageItemLongClickAction.MessageItemLongClickListener delete = new MessageItemLongClickAction.MessageItemLongClickListener() {
            @Override
            public boolean onMessageItemLongClick(Context context, UIMessage m) {
                RongIMClient.getInstance().deleteMessages(new int[]{m.getMessageId()}, null);
                return true;
            }
        };
        actions.add(new MessageItemLongClickAction("rc_dialog_item_message_delete", 2, delete));
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // The recall item runs the delete listener, so it only deletes the message locally;
            // IMKit's recall item recalls the message instead.
            actions.add(new MessageItemLongClickAction("rc_dialog_item_message_recall", 1, delete));
        }
        return actions;
    }

    public void setLongClickDialog(OptionsPopupDialog dialog) {
        this.longClickDialog = dialog;
    }

    public void setLongClickMessage(Message message) {
        this.longClickMessage = message;
    }
}
