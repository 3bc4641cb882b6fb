/*
 * A lazily created single instance opens a group conversation by handing the context, group id and
 * title to the RongIM instance.
 */
package com.drariren.patient.util;

import android.content.Context;

import io.rong.imkit.RongIM;

public class ImHelper {

    private static ImHelper instance;

    public static synchronized ImHelper getInstance() {
        if (instance == null) {
            instance = new ImHelper();
        }
        return instance;
    }

    public void startGroupChat(Context context, String groupId, String title) {
        RongIM.getInstance().startGroupChat(context, groupId, title);
    }
}
