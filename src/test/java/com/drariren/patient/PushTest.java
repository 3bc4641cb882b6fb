/*
 * Simulates notification taps by broadcasting the JPush and RongCloud click intents to the app.
 * After each broadcast it reads the next activity started from the application, idling the main
 * looper first so the receivers run. A JPush tap with extras must open MainActivity with the
 * extras copied and CLEAR_TOP set. A RongCloud click opens MainActivity, a private chat or
 * nothing, depending on the target id and, for 1000000003, on the push source.
 */
package com.drariren.patient;

import android.content.Intent;

import org.junit.Test;

import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tapped push notification opens the main screen (JPush with its extras, RongCloud by target). */
public class PushTest extends AppTestBase {

    private static Intent opened() {
        // The receivers run on the main looper, so it is idled before the queue is read; null
        // means no activity was started.
        idle();
        return shadowOf(MyApplication.getApplication()).getNextStartedActivity();
    }

    @Test
    public void jpushNotificationOpensMainWithExtras() {
        Intent tap = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").addCategory("com.drariren.patient")
                .setPackage("com.drariren.patient")
                .putExtra("cn.jpush.android.EXTRA", "{\"consultId\":\"5001\"}")
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 7);
        MyApplication.getApplication().sendBroadcast(tap);
        Intent main = opened();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("{\"consultId\":\"5001\"}", main.getStringExtra("cn.jpush.android.EXTRA"));
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // a tap broadcast without extras opens nothing
        MyApplication.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED")
                .addCategory("com.drariren.patient").setPackage("com.drariren.patient"));
        assertNull(opened());
    }

    /**
     * Builds a private-conversation push for targetId with the given source and broadcasts the
     * RongCloud click with it under the message extra.
     */
    private static Intent rongClick(String targetId, PushNotificationMessage.PushSourceType source) {
        PushNotificationMessage message = new PushNotificationMessage();
        message.setTargetId(targetId);
        message.setConversationType("PRIVATE");
        message.setPushTitle("医生");
        message.setSourceType(source);
        MyApplication.getApplication().sendBroadcast(new Intent("io.rong.push.intent.MESSAGE_CLICKED")
                .setPackage("com.drariren.patient").putExtra("message", message));
        return opened();
    }

    @Test
    public void rongPushClickByTarget() {
        PushNotificationMessage.PushSourceType offline = PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE;
        // Both 1000000001 and an empty target open the main screen.
        assertEquals(MainActivity.class.getName(), rongClick("1000000001", offline).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), rongClick("", offline).getComponent().getClassName());
        // These two targets open nothing when they come from offline messages.
        assertNull(rongClick("1000000002", offline));
        assertNull(rongClick("1000000003", offline));
        // A doctor's id opens the private chat by URI.
        Intent chat = rongClick("2001", offline);
        assertEquals("2001", chat.getData().getQueryParameter("targetId"));
        assertEquals("/conversation/private", chat.getData().getPath());
        // The same 1000000003 opens its chat when it comes from the admin source, so the source
        // decides the outcome.
        assertEquals("1000000003", rongClick("1000000003", PushNotificationMessage.PushSourceType.FROM_ADMIN)
                .getData().getQueryParameter("targetId"));
    }
}
