/*
 * Tests of messages that arrive while the app is already running. startMain logs in, builds
 * MainActivity and waits for CONNECTED, so messages delivered afterwards reach a live connection.
 * Messages are pushed with LocalImService.deliver, and each test waits on a visible effect: the
 * home badge, the follow-up user row and request, the new-message dialog, or the open chat's
 * title.
 */
package com.drariren.patient;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.drariren.patient.db.model.UserEntity;
import com.drariren.patient.im.message.CustomNotificationMessage;
import com.drariren.patient.manager.IMManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imkit.RongIM;
import io.rong.imlib.LocalImService;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages arriving while the app runs: home badge, follow-up sync, the "new message" dialog, the open chat. */
public class IncomingMessageTest extends ImScreens {

    private Activity startMain() {
        login("13800000001");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The wait on CONNECTED is what lets the tests deliver messages right after startMain
        // returns.
        waitUntil(() -> RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        return main;
    }

    @Test
    public void followUpTextSyncsAndCountsOnHomeBadge() {
        Activity main = startMain();
        TextMessage first = TextMessage.obtain("请按时复查");
        // The followUp title in the extra marks the message as a follow-up; the later checks
        // expect a stored user 2001 and a follow-up request naming 2001.
        first.setExtra("{\"title\":\"followUp\"}");
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, first);
        LocalImService.deliver("2002", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain("在吗"));
        TextView badge = main.findViewById(R.id.tv_h_unmsg);
        // One message from each of two doctors should make the badge visible with the text 2.
        waitUntil(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));

        waitUntil(() -> IMManager.getInstance().getDbManager().getUserDao().getUser("2001") != null);
        UserEntity doctor = IMManager.getInstance().getDbManager().getUserDao().getUser("2001");
        // follow_up_ids is used as the assertion message, so a failure prints the ids actually
        // stored.
        assertTrue(doctor.getFollow_up_ids(), doctor.getFollow_up_ids().contains("7001"));
        assertTrue(server.lastBody("/api/doctor/followUp/listUnReceiptFollow").contains("2001"));
    }

    @Test
    public void newConsultNoticeOffersTheChat() {
        Activity main = startMain();
        CustomNotificationMessage notice = CustomNotificationMessage.obtain("您有新的问诊");
        notice.setExtra("{\"isNew\":true}");
        LocalImService.deliver("2002", Conversation.ConversationType.PRIVATE, null, notice);
        // The update offer of the version check may come before or after it.
        Dialog[] dialog = new Dialog[1];
        // Scans every shown dialog and keeps the one holding iv_go_to_look. The assignment inside
        // the lambda stores it in the array, so any other dialog shown in the meantime is skipped.
        waitUntil(() -> (dialog[0] = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.iv_go_to_look) != null).findFirst().orElse(null)) != null);
        assertTrue(dialog[0].isShowing());
        click(dialog[0].findViewById(R.id.iv_go_to_look));
        // Tapping the dialog's look button opens the private chat with doctor 2002, who sent the
        // notice.
        Uri chat = shadowOf(main).getNextStartedActivity().getData();
        assertEquals("/conversation/private", chat.getPath());
        assertEquals("2002", chat.getQueryParameter("targetId"));
    }

    @Test
    public void openChatTitleShowsDoctorPrescribing() {
        login("13800000001");
        // Called through the class name because this test extends ImScreens, not ImTestBase.
        Activity chat = ImTestBase.openChat("2001", "陈建国");
        InformationNotificationMessage notice = InformationNotificationMessage.obtain("医生正在开处方");
        notice.setExtra("{\"isPrescribe\":true}");
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, notice);
        idle();
        // The expected title is the chat title 陈建国 followed directly by 医生正在开处方.
        assertEquals("陈建国医生正在开处方", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }
}
