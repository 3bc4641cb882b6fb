/*
 * Handles RongCloud push events: arrival always returns false, and clicks on non-admin
 * notifications are routed by target id. An empty id or id 1000000001 opens MainActivity in a new
 * task, ids 1000000002 and 1000000003 return true without starting anything, and any other id or
 * admin-sourced push returns false.
 */
package com.drariren.patient.rongpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.drariren.patient.MainActivity;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class RongNotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        //自定义处理
        if (!pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            String jsonTag = pushNotificationMessage.getTargetId();
            // TextUtils.isEmpty also covers a null target id, so a missing id opens MainActivity.
            if (TextUtils.isEmpty(jsonTag)) {
                Intent intent = new Intent(context, MainActivity.class);
                // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK;
                // without it Android throws.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            // This id returns true without starting any activity.
            if(jsonTag.equals("1000000003")){
                return true;
            }
            if (jsonTag.equals("1000000001")) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } else if (jsonTag.equals("1000000002")) {
                return true;
            }
        }
        // Admin-sourced pushes and unmatched target ids return false.
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String s, long l) {
        super.onThirdPartyPushState(pushType, s, l);
    }


}
