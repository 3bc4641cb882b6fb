/*
 * Tests the chat list screen with messages placed through LocalImService before the activity is
 * built. say puts a private text into the inbox of `to` as coming from `from`. The screen then
 * fills two RecyclerViews, recent chats and doctors not yet chatted with, and the test matches
 * their row text.
 */
package com.drariren.patient;

import android.app.Activity;
import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.ChatListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import io.rong.imlib.LocalImService;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "my doctors": private chats (assistants left out) with unread counts, then my doctors not yet chatted with. */
public class ChatListTest extends ImScreens {

    private static void say(String to, String from, String text) {
        LocalImService.deliverTo(to, from, Conversation.ConversationType.PRIVATE, null, TextMessage.obtain(text));
    }

    @Test
    public void chatsThenDoctorsNotChattedWith() {
        login("13800000001");
        // Two texts from one sender below give that chat an unread count of 2. The fourth sender's
        // text must not show in the list.
        say("1001", "1003", "你好");
        say("1001", "2002", "记得按时吃药");
        say("1001", "2002", "明天复查");
        say("1001", "1000000001", "温馨提示");
        Activity screen = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView chats = screen.findViewById(R.id.rv_msg);
        RecyclerView doctors = screen.findViewById(R.id.rv_msg2);
        // Both lists fill asynchronously, so the test waits for all three names before any other
        // assertion.
        waitUntil(() -> rows(chats).contains("刘静") && rows(chats).contains("王芳") && rows(doctors).contains("陈建国"));
        assertTrue(rows(chats).contains("明天复查"));
        // "2\n" matches the unread count standing as its own line of row text.
        assertTrue(rows(chats).contains("2\n"));
        assertFalse(rows(chats).contains("温馨提示"));
        // A doctor who is already in the chat list is left out of the second list.
        assertFalse(rows(doctors).contains("刘静"));

        // Row 0 is the newest chat, and its intent carries a conversation URI whose targetId is
        // that sender.
        click(row(chats, 0));
        Uri chat = shadowOf(screen).getNextStartedActivity().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("2002", chat.getQueryParameter("targetId"));
    }

    @Test
    public void chatsShowWithoutAnyDoctorOfMine() {
        login("13800000002");
        say("1002", "2003", "术后注意休息");
        Activity screen = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        RecyclerView chats = screen.findViewById(R.id.rv_msg);
        // The trailing newline checks that the name stands as a whole line of a row.
        waitUntil(() -> rows(chats).contains("赵伟\n") && rows(chats).contains("术后注意休息"));
    }
}
