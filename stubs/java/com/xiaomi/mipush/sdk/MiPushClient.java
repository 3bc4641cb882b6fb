package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Xiaomi MiPush's MiPushClient (push SDK, not served by a registry). No push server is reached:
 * the registration id is generated once and kept in memory.
 */
public class MiPushClient {
    private static String regId;

    public static synchronized String getRegId(Context context) {
        if (regId == null) {
            regId = UUID.randomUUID().toString().replace("-", "");
        }
        return regId;
    }
}
