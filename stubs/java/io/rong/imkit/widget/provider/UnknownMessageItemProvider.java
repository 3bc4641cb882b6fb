package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.ResId;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/**
 * Stand-in for RongCloud IMKit's fallback provider: a message whose type has no provider shows the
 * "unsupported message" notice, centred.
 */
@ProviderTag(messageContent = MessageContent.class, showPortrait = false, centerInHorizontal = true, showProgress = false)
public class UnknownMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(ResId.layout(context, "rc_item_information_notification_message"), group, false);
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        TextView text = v.findViewById(ResId.id(v.getContext(), "rc_msg"));
        text.setText(ResId.string(v.getContext(), "rc_message_unknown"));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, MessageContent data) {
        return new SpannableString(ResId.string(context, "rc_message_unknown"));
    }

    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
    }
}
