package com.mob.pushsdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for MobTech MobPush (push SDK, not served by a registry). No push server is reached: the
 * registration id is generated once and kept in memory; the added receivers are kept, and no message reaches
 * them, as no push channel reaches this machine.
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
}
