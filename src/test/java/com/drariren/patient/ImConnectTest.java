/*
 * Tests of the chat home, ChatFragment hosted in HolderActivity, with a logged-in user against
 * LocalImService. Messages are queued with LocalImService.deliverTo before the screen is built, so
 * they are already waiting when the connection comes up. Each test checks the RongIM connection
 * status and what the screen lists. Each intent a screen starts is read with
 * ImTestBase.nextStarted and fed back into Robolectric.buildActivity to follow the navigation. A
 * bad token set through UserUtil drives the empty states.
 */
package com.drariren.patient;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.ConversationListActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.ChatFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.fragment.im.SystemMsgFragment;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.other.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;


import io.rong.imkit.RongIM;
import io.rong.imlib.LocalImService;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM connection with the user's token, the conversation home, all conversations, system messages. */
public class ImConnectTest extends ImTestBase {

    @Test
    public void chatHomeConnectsAndShowsChatsServiceCardAndAllConversations() {
        // The rcId of the logged-in user is the IM id that every queued message is addressed to.
        String me = login("13800000001").getRcId();
        // Messages that wait while the user is offline: two doctors and the service assistant.
        LocalImService.deliverTo(me, "2001", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain("请按时服药"));
        LocalImService.deliverTo(me, "2001", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain("明天复查"));
        LocalImService.deliverTo(me, "2002", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain("睡眠好些了吗"));
        // The consultId in this message's extra is what the later service card tap must carry:
        // CONSULTDETAIL with ?consultId=5001.
        TextMessage service = TextMessage.obtain("您的图文问诊已开始");
        service.setExtra("{\"consultId\":\"5001\"}");
        LocalImService.deliverTo(me, "1000000001", Conversation.ConversationType.PRIVATE, null, service);

        Activity home = Robolectric.buildActivity(HolderActivity.class,
                HolderActivity.of(MyApplication.getContext(), ChatFragment.class)).setup().get();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED,
                RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(me, RongIM.getInstance().getCurrentUserId());
        RecyclerView recent = home.findViewById(R.id.rv_msg);
        // Lays out on every poll because rows only bind after a layout pass. The wait ends when
        // both doctors' names are listed.
        waitUntil(() -> {
            layout(home);
            return texts(recent).contains("陈建国") && texts(recent).contains("刘静");
        });
        // Three senders give only two rows: the 1000000001 message appears in the service card
        // instead of the list. Doctor 2001's row shows his latest text 明天复查 and an unread count of
        // 2.
        assertEquals(2, recent.getAdapter().getItemCount());
        String rows = texts(recent);
        assertTrue(rows, rows.contains("明天复查") && rows.contains("2\n") && !rows.contains("您的图文问诊已开始"));
        assertEquals("您的图文问诊已开始", ((android.widget.TextView) home.findViewById(R.id.tv_service_detail)).getText().toString());

        click(home.findViewById(R.id.rl_service));
        Intent web = nextStarted(home);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(WebUrlConfig.CONSULTDETAIL + "?consultId=5001", web.getStringExtra(WebExplorerFragment.EXTRA_URL));

        click(home.findViewById(R.id.btn_all_chat));
        Intent all = nextStarted(home);
        assertEquals(ConversationListActivity.class.getName(), all.getComponent().getClassName());
        // Builds ConversationListActivity from the started intent. The ListView is the first child
        // of the container and holds all three conversations, the service one included.
        Activity list = Robolectric.buildActivity(ConversationListActivity.class, all).setup().get();
        layout(list);
        ListView listView = (ListView) ((android.view.ViewGroup) list.findViewById(R.id.conversation_list_container)).getChildAt(0);
        assertEquals(3, listView.getAdapter().getCount());
        listView.performItemClick(listView.getChildAt(0), 0, 0);
        Intent chat = nextStarted(list);
        assertEquals("/conversation/private", chat.getData().getPath());
        // Any of the three ids is accepted because the test does not fix the order of the
        // conversation list.
        assertTrue(chat.getData().getQueryParameter("targetId").matches("2001|2002|1000000001"));
    }

    @Test
    public void systemMessagesListAndReadOnTap() {
        login("13800000001");
        Activity home = Robolectric.buildActivity(HolderActivity.class,
                HolderActivity.of(MyApplication.getContext(), ChatFragment.class)).setup().get();
        // The more-messages button starts a HolderActivity that must host SystemMsgFragment as its
        // first fragment.
        click(home.findViewById(R.id.btn_msg_more));
        Intent intent = nextStarted(home);
        HolderActivity sys = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        assertTrue(sys.getSupportFragmentManager().getFragments().get(0) instanceof SystemMsgFragment);
        RecyclerView rv = sys.findViewById(R.id.rv);
        waitUntil(() -> {
            layout(sys);
            return texts(rv).contains("系统维护");
        });
        String rows = texts(rv);
        // 义诊活动 must not be listed, while 处方已开具, 问诊提醒 and 系统维护 must be.
        assertTrue(rows, rows.contains("处方已开具") && rows.contains("问诊提醒") && !rows.contains("义诊活动"));
        View first = rv.getChildAt(0);
        // The first row starts unread. Tapping it hides the icon at once, opens WebActivity and
        // later posts to NOTICE_READ with the id "3" quoted in the body.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rc_unread_message_icon).getVisibility());
        click(first);
        assertEquals(View.GONE, first.findViewById(R.id.rc_unread_message_icon).getVisibility());
        assertEquals(WebActivity.class.getName(), nextStarted(sys).getComponent().getClassName());
        waitUntil(() -> server.lastBody(UrlConfig.NOTICE_READ) != null);
        assertTrue(server.lastBody(UrlConfig.NOTICE_READ).contains("\"3\""));
    }

    @Test
    public void wrongImTokenLeavesChatHomeEmpty() {
        login("13800000001");
        // Replacing the stored IM token before the home is built makes the connect attempt fail.
        UserUtil.getInstance().setRToken("not-a-token");
        Activity home = Robolectric.buildActivity(HolderActivity.class,
                HolderActivity.of(MyApplication.getContext(), ChatFragment.class)).setup().get();
        // Running the looper lets the connect attempt finish, so the status reads TOKEN_INCORRECT
        // and both empty views show.
        idle();
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT,
                RongIM.getInstance().getCurrentConnectionStatus());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ll_nochat).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_no_service).getVisibility());
    }
}
