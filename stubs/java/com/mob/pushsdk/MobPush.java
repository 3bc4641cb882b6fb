package com.mob.pushsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for MobTech MobPush (push SDK, not served by a registry). No push server is reached: the
 * registration id is generated once and kept in memory, and messages reach the added receivers only when
 * handed in through receive(...), as the push channel would deliver them.
 */
public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String registrationId;

    public static synchronized void addPushReceiver(MobPushReceiver receiver) {
        if (!receivers.contains(receiver)) {
            receivers.add(receiver);
        }
    }

    public static void getRegistrationId(MobPushCallback<String> callback) {
        String id = registrationId();
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(id));
    }

    private static synchronized String registrationId() {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        return registrationId;
    }

    /** Delivers a custom message to the receivers. */
    public static void receive(Context context, MobPushCustomMessage message) {
        for (MobPushReceiver receiver : snapshot()) {
            receiver.onCustomMessageReceive(context, message);
        }
    }

    /** Delivers a notification to the receivers; opened = the user tapped it. */
    public static void receive(Context context, MobPushNotifyMessage message, boolean opened) {
        for (MobPushReceiver receiver : snapshot()) {
            if (opened) {
                receiver.onNotifyMessageOpenedReceive(context, message);
            } else {
                receiver.onNotifyMessageReceive(context, message);
            }
        }
    }

    private static synchronized List<MobPushReceiver> snapshot() {
        return new ArrayList<>(receivers);
    }
}
