/*
 * Tests group consultations. One test builds a group from the doctor chat through the create
 * screen. The others build it directly with openGroup, which posts createGroup with the login
 * token and starts the chat through RongIM. The returned controller lets a test move the group
 * screen through pause, stop, resume or destroy. A group screen counts as loaded once its
 * countdown view is visible, and both openGroup and the first test wait for that. Messages and
 * end-of-consultation notices reach the group through LocalImService.deliver.
 */
package com.drariren.patient;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.ConversationActivity;
import com.drariren.patient.activity.ConversationGroupActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.fragment.CreateImGroupFragment;
import com.drariren.patient.im.message.DoctorInfoMessage;
import com.drariren.patient.model.LoginBean;
import com.drariren.patient.model.UserInfoBean;
import com.drariren.patient.model.UserInfoCenter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lib.config.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.rong.imkit.RongIM;
import io.rong.imlib.LocalImService;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Create a group consultation from the doctor chat and chat in it. */
public class GroupChatTest extends ImTestBase {

    @Test
    public void createGroupThenChatInIt() {
        LoginBean me = login("13800000001");
        // Accepting friend request 1 gives the user a friend to invite in the create screen.
        post("/api/user/userFriend/agree", "{\"id\":1}", me.getToken());
        // The profile the main screen loads at start (USER_FIND), as it always runs before any chat.
        JsonObject profile = new Gson().fromJson(post(UrlConfig.USER_FIND, "{}", me.getToken()), JsonObject.class);
        // The profile's data object is stored in UserInfoCenter for the screens that read it.
        UserInfoCenter.getInstance().setUserInfoBean(new Gson().fromJson(profile.get("data"), UserInfoBean.class));
        ConversationActivity chat = openChat("2001", "陈建国");

        HolderActivity create = Robolectric.buildActivity(HolderActivity.class,
                HolderActivity.of(chat, CreateImGroupFragment.class)).setup().get();
        RecyclerView friends = create.findViewById(R.id.rv_inviteFriends);
        // Each round lays the screen out again, because the friend rows only exist after a layout
        // pass.
        waitUntil(() -> {
            layout(create);
            return texts(friends).contains("王芳");
        });
        assertTrue(texts(create).contains("陈建国"));
        click(create.findViewById(R.id.tv_createGroup));
        // The group name is checked before any friend is selected, so this empty form gives the
        // name toast first.
        assertEquals("请设置群名称", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.et_cGroupName)).setText("家庭会诊");
        click(create.findViewById(R.id.tv_createGroup));
        assertEquals("请选择邀请的好友", ShadowToast.getTextOfLatestToast());
        ((CheckBox) friends.getChildAt(0).findViewById(R.id.cb_fSelect)).setChecked(true);
        click(create.findViewById(R.id.tv_createGroup));
        // A one-element array is used because the lambda below can only capture effectively final
        // locals.
        Intent[] started = new Intent[1];
        waitUntil(() -> {
            Intent next = nextStarted(create); // skips the main screen's permission request
            // Only an intent with a data URI is kept; a null or data-less start leaves the earlier
            // capture in place.
            started[0] = next != null && next.getData() != null ? next : started[0];
            return started[0] != null;
        });
        String body = server.lastBody("/api/base/im/group/createGroup");
        // The body must list the invited friend 1003, the user 1001, doctor 101 and consultation
        // 5001.
        assertTrue(body, body.contains("1003") && body.contains("1001") && body.contains("101") && body.contains("5001"));
        idle();
        // Once the group exists, the doctor chat finishes.
        assertTrue(chat.isFinishing());

        assertEquals("/conversation/group", started[0].getData().getPath());
        ConversationGroupActivity group = Robolectric.buildActivity(ConversationGroupActivity.class, started[0]).setup().get();
        waitUntil(() -> group.findViewById(R.id.rc_send_toggle) != null);
        // The group's info answers with the consultation's countdown.
        waitUntil(() -> group.findViewById(R.id.cl_topCd).getVisibility() == View.VISIBLE);
        // The group id is read from the targetId of the started conversation URI.
        String groupId = started[0].getData().getQueryParameter("targetId");
        LocalImService.deliver("2001", Conversation.ConversationType.GROUP, groupId, TextMessage.obtain("大家好，我是陈医生"));
        ((EditText) group.findViewById(R.id.rc_edit_text)).setText("医生好");
        click(group.findViewById(R.id.rc_send_toggle));
        String screen = texts(group);
        assertTrue(screen, screen.contains("家庭会诊") && screen.contains("大家好，我是陈医生\n医生好"));
        assertEquals(View.VISIBLE, group.findViewById(R.id.cl_topCd).getVisibility());

        // the text reached the group's doctor and the invited friend (王芳)
        for (String member : new String[]{"2001", "1003"}) {
            // Connecting with each member's token makes latest read from that member's side, so
            // each one must hold the sent text.
            RongIM.connect("im-" + member + "-x", null);
            idle();
            assertEquals("医生好", ((TextMessage) latest(Conversation.ConversationType.GROUP, groupId).getContent()).getContent());
        }
    }

    @Test
    public void evaluationPushedInTheBackgroundShowsOnReturn() {
        ActivityController<ConversationGroupActivity> controller = openGroup(login("13800000001"));
        ConversationGroupActivity group = controller.get();
        String groupId = group.getIntent().getData().getQueryParameter("targetId");
        // The screen is stopped before the notice arrives, to show the sheet waits for the screen
        // to come back.
        controller.pause().stop();
        InformationNotificationMessage end = InformationNotificationMessage.obtain("问诊已结束");
        end.setExtra("{\"popType\":\"UserEvaluateServerPop\",\"consultId\":\"5001\"}");
        LocalImService.deliver("2001", Conversation.ConversationType.GROUP, groupId, end);
        idle();
        // No evaluation sheet appears while the screen is stopped, only after start and resume.
        assertNull(dialog(group, "evaluate"));
        controller.start().resume();
        assertNotNull(dialog(group, "evaluate"));
    }

    @Test
    public void aClosedGroupChatIsNoLongerToldOfMessages() {
        LoginBean me = login("13800000001");
        ConversationActivity chat = openChat("2001", "陈建国");
        // The group screen is fully destroyed before the doctor chat gets the handover.
        openGroup(me).pause().stop().destroy();
        // back in the doctor's chat, the doctor's assistant hands over
        DoctorInfoMessage handover = new DoctorInfoMessage("{\"doctorId\":\"2001\",\"isAssistant\":\"true\"}"
                .getBytes(StandardCharsets.UTF_8));
        // A handover from the doctor's assistant in the private chat must leave the doctor chat
        // open.
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, "2001", handover);
        idle();
        assertFalse(chat.isFinishing());
    }

    /** Creates the group of consultation 5001 with doctor 101, opens it as the app does and waits for its countdown. */
    private static ActivityController<ConversationGroupActivity> openGroup(LoginBean me) {
        // The group has no invited users, only doctor 101, for consultation 5001.
        String made = post("/api/base/im/group/createGroup",
                "{\"consultId\":\"5001\",\"userIds\":[],\"doctorIds\":[\"101\"],\"groupName\":\"家庭会诊\"}", me.getToken());
        // The new group's id comes from the data object of the createGroup answer.
        String groupId = new Gson().fromJson(made, JsonObject.class).getAsJsonObject("data").get("groupId").getAsString();
        // startGroupChat records a started intent, which is then used to build the group screen.
        RongIM.getInstance().startGroupChat(MyApplication.getContext(), groupId, "家庭会诊");
        ActivityController<ConversationGroupActivity> controller = Robolectric.buildActivity(ConversationGroupActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        waitUntil(() -> controller.get().findViewById(R.id.cl_topCd).getVisibility() == View.VISIBLE);
        return controller;
    }
}
