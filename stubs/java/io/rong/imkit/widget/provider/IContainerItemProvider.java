package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's item provider (io.rong.imkit.widget.provider.IContainerItemProvider): makes
 * and binds the view of one list item. MessageProvider renders one message type (named by its @ProviderTag)
 * in the conversation's message list and gives its summary for the conversation list; ConversationProvider
 * renders one conversation type in the conversation list.
 */
public interface IContainerItemProvider<T> {
    View newView(Context context, ViewGroup group);

    void bindView(View v, int position, T data);

    interface ConversationProvider<T> extends IContainerItemProvider<T> {
        String getTitle(String id);

        Uri getPortraitUri(String id);
    }

    abstract class MessageProvider<K extends MessageContent> implements IContainerItemProvider<UIMessage>, Cloneable {

        @Override
        @SuppressWarnings("unchecked")
        public final void bindView(View v, int position, UIMessage data) {
            bindView(v, position, (K) data.getContent(), data);
        }

        public abstract void bindView(View v, int position, K content, UIMessage message);

        public abstract Spannable getContentSummary(K data);

        public Spannable getContentSummary(Context context, K data) {
            return getContentSummary(data);
        }

        public abstract void onItemClick(View view, int position, K content, UIMessage message);

        /** Shows the long-press menu (copy, delete, recall, ...) of the message. */
        public void onItemLongClick(final View view, final int position, K content, final UIMessage message) {
            final List<MessageItemLongClickAction> actions =
                    RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(message);
            Collections.sort(actions, new Comparator<MessageItemLongClickAction>() {
                @Override
                public int compare(MessageItemLongClickAction o1, MessageItemLongClickAction o2) {
                    return o2.priority - o1.priority;
                }
            });
            List<String> titles = new ArrayList<>();
            for (MessageItemLongClickAction action : actions) {
                titles.add(action.getTitle(view.getContext()));
            }
            OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(view.getContext(), titles.toArray(new String[0]))
                    .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                        @Override
                        public void onOptionsItemClicked(int which) {
                            if (!actions.get(which).listener.onMessageItemLongClick(view.getContext(), message)) {
                                onItemLongClickAction(view, position, message);
                            }
                        }
                    });
            RongMessageItemLongClickActionManager.getInstance().setLongClickDialog(dialog);
            RongMessageItemLongClickActionManager.getInstance().setLongClickMessage(message.getMessage());
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    RongMessageItemLongClickActionManager.getInstance().setLongClickDialog(null);
                    RongMessageItemLongClickActionManager.getInstance().setLongClickMessage(null);
                }
            });
            dialog.show();
        }

        public void onItemLongClickAction(View view, int position, UIMessage message) {
        }

        /** The push text of a message: its summary. */
        @SuppressWarnings("unchecked")
        public String getPushContent(Context context, UIMessage message) {
            Spannable summary = getContentSummary(context, (K) message.getContent());
            return summary == null ? null : summary.toString();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
