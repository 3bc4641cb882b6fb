package com.drariren.patient.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.rong.imlib.model.Conversation;

/**
 * Opens IM screens that RongIM has no call for here: the group chat, through the same
 * rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=..&amp;title=.. intent that a private chat uses, so that
 * ConversationGroupActivity reads its group id, title and type from the data Uri.
 */
public class ImHelper {

    private static ImHelper instance;

    public static synchronized ImHelper getInstance() {
        if (instance == null) {
            instance = new ImHelper();
        }
        return instance;
    }

    public void startGroupChat(Context context, String groupId, String title) {
        Uri uri = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation")
                .appendPath(Conversation.ConversationType.GROUP.getName())
                .appendQueryParameter("targetId", groupId)
                .appendQueryParameter("title", title)
                .build();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(context.getPackageName());
        context.startActivity(intent);
    }
}
