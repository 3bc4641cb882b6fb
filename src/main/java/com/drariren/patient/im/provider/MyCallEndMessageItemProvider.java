/*
 * Replaces the Rong call kit's rendering of call-ended messages in the chat list with a single
 * text bubble and a custom long-press menu. newView inflates a text-message row and stores its
 * text view in a ViewHolder tag. bindView reads that tag back, picks the bubble background from
 * the chat message direction and the icon and text color from the call's own direction field, and
 * maps the disconnect reason to a localized label. onItemLongClick builds an options dialog from
 * the kit's registered long-press actions, minus the recall entry, and registers that dialog and
 * message with the action manager until the dialog is dismissed.
 */
package com.drariren.patient.im.provider;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drariren.patient.R;

import io.rong.callkit.CallEndMessageItemProvider;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.RongMessageItemLongClickActionManager;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.provider.MessageItemLongClickAction;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Registers this provider for call-ended messages with the read state, warning icon, sender-name
 * summary and progress all turned off.
 */
@ProviderTag(messageContent = CallSTerminateMessage.class, showReadState = false, showWarning = false, showSummaryWithName = false, showProgress = false)
public class MyCallEndMessageItemProvider extends CallEndMessageItemProvider {
    private static class ViewHolder {
        AutoLinkTextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, null);
        MyCallEndMessageItemProvider.ViewHolder holder = new MyCallEndMessageItemProvider.ViewHolder();
        holder.message = (AutoLinkTextView)view.findViewById(R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int position, CallSTerminateMessage content, UIMessage message) {
        MyCallEndMessageItemProvider.ViewHolder holder = (MyCallEndMessageItemProvider.ViewHolder)view.getTag();
        // With a null message or content nothing is set, so the view keeps what it showed before.
        if (message != null && content != null) {
            // The bubble background and link color follow the chat message direction: outgoing
            // bubbles get white links, incoming ones dark grey.
            if (message.getMessageDirection() == Message.MessageDirection.SEND) {
                holder.message.setBackgroundResource(R.drawable.bg_card_send);
                holder.message.setLinkTextColor(Color.parseColor("#ffffff"));
            } else {
                holder.message.setBackgroundResource(R.drawable.bg_card_received);
                holder.message.setLinkTextColor(Color.parseColor("#333333"));
            }

            RongCallCommon.CallMediaType mediaType = content.getMediaType();
            String direction = content.getDirection();
            String text = "";
            // HANGUP and REMOTE_HANGUP append the message's extra value to the call-length label;
            // any reason not listed falls to default and shows empty text.
            switch(content.getReason()) {
                case NO_RESPONSE:
                    text = view.getResources().getString(R.string.rc_voip_mo_no_response);
                    break;
                case HANGUP:
                case REMOTE_HANGUP:
                    text = view.getResources().getString(R.string.rc_voip_call_time_length) + content.getExtra();
                    break;
                case REMOTE_CANCEL:
                    text = view.getResources().getString(R.string.rc_voip_mt_cancel);
                    break;
                case CANCEL:
                    text = view.getResources().getString(R.string.rc_voip_mo_cancel);
                    break;
                case REMOTE_REJECT:
                    text = view.getResources().getString(R.string.rc_voip_mt_reject);
                    break;
                case REJECT:
                    text = view.getResources().getString(R.string.rc_voip_mo_reject);
                    break;
                case REMOTE_BUSY_LINE:
                    text = view.getResources().getString(R.string.rc_voip_mt_busy);
                    break;
                case BUSY_LINE:
                    text = view.getResources().getString(R.string.rc_voip_mo_no_response);
                    break;
                case OTHER_DEVICE_HAD_ACCEPTED:
                    text = view.getResources().getString(R.string.rc_voip_call_other);
                    break;
                case REMOTE_NO_RESPONSE:
                    text = view.getResources().getString(R.string.rc_voip_mt_no_response);
                    break;
                case NETWORK_ERROR:
                case REMOTE_NETWORK_ERROR:
                case INIT_VIDEO_ERROR:
                    text = view.getResources().getString(R.string.rc_voip_call_interrupt);
                    break;
                default:
                    text = "";
            }

            holder.message.setText(text);
            // The 15 is in pixels, because setCompoundDrawablePadding takes a pixel value.
            holder.message.setCompoundDrawablePadding(15);
            // Video calls get a video icon and audio calls an audio icon. Direction "MO" selects
            // the right-side icon with white text, and any other value, including null, selects
            // the left-side icon with dark text. In every branch the icon goes into the left
            // compound slot.
            if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
                Drawable right;
                if (direction != null && direction.equals("MO")) {
                    right = view.getResources().getDrawable(R.drawable.rc_voip_video_right2);
                    // setCompoundDrawables uses the drawable's current bounds, so they are set to
                    // the intrinsic size first; without this the icon would have zero size and not
                    // appear.
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    holder.message.setCompoundDrawables(right, null, null, null);
                    holder.message.setTextColor(view.getResources().getColor(R.color.white));
                } else {
                    right = view.getResources().getDrawable(R.drawable.rc_voip_video_left2);
                    right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                    holder.message.setCompoundDrawables(right, null, null, null);
                    holder.message.setTextColor(view.getResources().getColor(R.color.app_color_333333));
                }
            } else if (direction != null && direction.equals("MO")) {
                Drawable right;
                if (content.getReason().equals(RongCallCommon.CallDisconnectedReason.HANGUP) || content.getReason().equals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                    right = view.getResources().getDrawable(R.drawable.rc_voip_audio_right_connected2);
                } else {
                    right = view.getResources().getDrawable(R.drawable.rc_voip_audio_right_connected2);
                }

                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                holder.message.setCompoundDrawables(right, null, null, null);
                holder.message.setTextColor(view.getResources().getColor(R.color.white));
            } else {
                Drawable left;
                if (content.getReason().equals(RongCallCommon.CallDisconnectedReason.HANGUP) || content.getReason().equals(RongCallCommon.CallDisconnectedReason.REMOTE_HANGUP)) {
                    left = view.getResources().getDrawable(R.drawable.rc_voip_audio_left_connected2);
                } else {
                    left = view.getResources().getDrawable(R.drawable.rc_voip_audio_left_connected2);
                }

                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
                holder.message.setCompoundDrawables(left, null, null, null);
                holder.message.setTextColor(view.getResources().getColor(R.color.app_color_333333));
            }

        }
    }

    @Override
    public Spannable getContentSummary(CallSTerminateMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CallSTerminateMessage data) {
        // AUDIO gets the audio label, and every other media type gets the video label.
        return data.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO) ? new SpannableString(context.getString(R.string.rc_voip_message_audio)) : new SpannableString(context.getString(R.string.rc_voip_message_video));
    }

    @Override
    public void onItemClick(View view, int position, CallSTerminateMessage data, UIMessage message) {
    }

    @Override
    public void onItemLongClick(final View view, int position, CallSTerminateMessage content, final UIMessage message) {
        final List<MessageItemLongClickAction> messageItemLongClickActions = RongMessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions(message);
        // Sorts the list returned by the manager in place, by descending priority: for priorities
        // 3 and 1, compare(3, 1) returns 1 − 3 = −2, so the priority-3 action comes first.
        Collections.sort(messageItemLongClickActions, new Comparator<MessageItemLongClickAction>() {
            @Override
            public int compare(MessageItemLongClickAction o1, MessageItemLongClickAction o2) {
                return o2.priority - o1.priority;
            }
        });
        List<String> items = new ArrayList<>();
        String recallTitle = view.getContext().getResources().getString(R.string.rc_dialog_item_message_recall);
        // 去掉“撤回”操作
        for (MessageItemLongClickAction item : messageItemLongClickActions) {
            if (TextUtils.equals(recallTitle, item.getTitle(view.getContext()))) {
                messageItemLongClickActions.remove(item);
                break;
            }
        }

        // Titles are added in the same order as the pruned action list, so a dialog index maps
        // directly to an action.
        for (MessageItemLongClickAction action : messageItemLongClickActions) {
            items.add(action.getTitle(view.getContext()));
        }

        final OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(view.getContext(), items.toArray(new String[items.size()])).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                // which is the tapped option's index into messageItemLongClickActions; if that
                // action's listener returns false, onItemLongClickAction handles the message
                // instead.
                if (!(messageItemLongClickActions.get(which)).listener.onMessageItemLongClick(view.getContext(), message)) {
                    MyCallEndMessageItemProvider.this.onItemLongClickAction(view, position, message);
                }

            }
        });
        // The manager holds the open dialog and the long-pressed message while the menu is
        // showing; the dismiss listener resets both to null so neither outlives the dialog.
        RongMessageItemLongClickActionManager.getInstance().setLongClickDialog(dialog);
        RongMessageItemLongClickActionManager.getInstance().setLongClickMessage(message.getMessage());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RongMessageItemLongClickActionManager.getInstance().setLongClickDialog(null);
                RongMessageItemLongClickActionManager.getInstance().setLongClickMessage(null);
            }
        });
        dialog.show();
    }

}
