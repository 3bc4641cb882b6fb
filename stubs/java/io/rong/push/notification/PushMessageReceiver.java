package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import io.rong.common.RLog;
import io.rong.push.PushType;

/**
 * Stand-in for RongCloud push's receiver (io.rong.push.notification.PushMessageReceiver). Broadcasts:
 * io.rong.push.intent.MESSAGE_ARRIVED / MI_MESSAGE_ARRIVED, MESSAGE_CLICKED / MI_MESSAGE_CLICKED (extras
 * "message": PushNotificationMessage, "pushType": PushType name) and THIRD_PARTY_PUSH_STATE (extras
 * "pushType", "action", "resultCode"). When the app does not handle a click (returns false), the
 * notification's conversation is opened (rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..), or the conversation
 * list when it names none.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_MI_ARRIVED = "io.rong.push.intent.MI_MESSAGE_ARRIVED";
    public static final String ACTION_MI_CLICKED = "io.rong.push.intent.MI_MESSAGE_CLICKED";
    public static final String ACTION_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String typeName = intent.getStringExtra("pushType");
        PushType pushType = typeName == null ? PushType.RONG : PushType.valueOf(typeName);
        if (ACTION_PUSH_STATE.equals(action)) {
            onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
            return;
        }
        PushNotificationMessage message = intent.getParcelableExtra("message");
        if (message == null) {
            return;
        }
        if (ACTION_ARRIVED.equals(action) || ACTION_MI_ARRIVED.equals(action)) {
            onNotificationMessageArrived(context, pushType, message);
        } else if (ACTION_CLICKED.equals(action) || ACTION_MI_CLICKED.equals(action)) {
            if (!onNotificationMessageClicked(context, pushType, message)) {
                openDefault(context, message);
            }
        }
    }

    private void openDefault(Context context, PushNotificationMessage message) {
        Uri.Builder builder = Uri.parse("rong://" + context.getPackageName()).buildUpon();
        if (TextUtils.isEmpty(message.getTargetId()) || TextUtils.isEmpty(message.getConversationType())) {
            builder.appendPath("conversationlist");
        } else {
            builder.appendPath("conversation").appendPath(message.getConversationType().toLowerCase())
                    .appendQueryParameter("targetId", message.getTargetId())
                    .appendQueryParameter("title", message.getPushTitle() == null ? "" : message.getPushTitle());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            RLog.e("PushMessageReceiver", "nothing opens " + intent.getData(), e);
        }
    }

    /** A notification arrived; return true when the app shows it itself. */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** A notification was tapped; return true when the app handled it (else its conversation opens). */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** The result of registering with a phone maker's push channel. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        RLog.i("PushMessageReceiver", "push state " + pushType + " " + action + " " + resultCode);
    }
}
