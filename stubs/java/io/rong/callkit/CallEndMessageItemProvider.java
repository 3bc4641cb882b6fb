package io.rong.callkit;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.imkit.ResId;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Stand-in for RongCloud CallKit's call summary provider (io.rong.callkit.CallEndMessageItemProvider): shows
 * "audio/video call" and the call length of a CallSTerminateMessage (layout rc_item_text_message). There is
 * no calling here, so a tap does nothing.
 */
@ProviderTag(messageContent = CallSTerminateMessage.class, showReadState = false, showWarning = false,
        showSummaryWithName = false, showProgress = false)
public class CallEndMessageItemProvider extends IContainerItemProvider.MessageProvider<CallSTerminateMessage> {
    public CallEndMessageItemProvider() {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(ResId.layout(context, "rc_item_text_message"), group, false);
    }

    @Override
    public void bindView(View view, int position, CallSTerminateMessage content, UIMessage message) {
        TextView text = view.findViewById(ResId.id(view.getContext(), "text1"));
        Spannable summary = getContentSummary(view.getContext(), content);
        text.setText(content.getExtra() == null ? summary : summary + " " + content.getExtra());
    }

    @Override
    public Spannable getContentSummary(CallSTerminateMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, CallSTerminateMessage data) {
        boolean audio = data.getMediaType() == RongCallCommon.CallMediaType.AUDIO;
        return new SpannableString(ResId.string(context, audio ? "rc_voip_message_audio" : "rc_voip_message_video"));
    }

    /**
     * A tap does nothing in this stub, unlike CallKit, where tapping the summary starts a new call
     * of the same media type with the other party.
     */
    @Override
    public void onItemClick(View view, int position, CallSTerminateMessage content, UIMessage message) {
    }
}
