/*
 * Tests the doctor chat screen, which openChat opens for a doctor id and name. Incoming messages
 * are injected with LocalImService.deliver, and results are read back through messages, texts,
 * latest and the server's recorded request bodies. Within a test the steps build on each other:
 * each ordering check, such as the question followed by the reply, depends on the messages sent
 * earlier in the same chat. Dialogs are found by fragment tag through dialog, and started
 * activities come from the application or activity shadows.
 */
package com.drariren.patient;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.drariren.patient.activity.ConversationActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.fragment.im.ConversationFragmentEx;
import com.drariren.patient.im.message.TransferClinicMessage;
import com.iflytek.cloud.SpeechRecognizer;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import io.rong.imkit.RongIM;
import io.rong.imkit.tools.RongWebviewActivity;
import io.rong.imlib.LocalImService;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.Conversation;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The doctor chat. */
public class ConversationTest extends ImTestBase {

    @Test
    public void openConsultSendTextImageVoicePopupAndShare() throws IOException {
        // The microphone permission is granted before the chat opens, so the voice dialog can
        // start listening without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        login("13800000001");
        ConversationActivity chat = openChat("2001", "陈建国");
        String screen = texts(chat);
        // (?s) lets . cross line breaks across the whole screen text, and the pattern asks for a
        // time whose hour reads 23 or 24.
        assertTrue(screen, screen.contains("陈建国医生") && screen.matches("(?s).*(23|24):\\d\\d.*"));
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_annouce).getVisibility());

        // a link in the doctor's text, tapped, opens IMKit's web view screen, which loads it
        String link = server.url() + "/h5/mobile/popularize";
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain(link));
        layout(chat);
        ViewGroup list = chat.findViewById(R.id.rc_list);
        // After layout, the newest message is the list's last child.
        View text = list.getChildAt(list.getChildCount() - 1).findViewById(R.id.text1);
        // A down then up just inside the padding lands on the first characters, where the link
        // begins, so the link's click handler fires.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            text.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, text.getPaddingLeft() + 2, text.getPaddingTop() + 2, 0));
        }
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // resolveActivity checks which activity the started intent maps to, since the intent need
        // not name its component.
        assertEquals(RongWebviewActivity.class.getName(),
                chat.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        Activity page = Robolectric.buildActivity(RongWebviewActivity.class, opened).setup().get();
        // The screen's web view is the first child of its content view.
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(link, shadowOf(web).getLastLoadedUrl());

        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain("请描述一下症状"));
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("头痛三天了");
        click(chat.findViewById(R.id.rc_send_toggle));
        // The reply must come right after the doctor's question in the message text.
        assertTrue(messages(chat), messages(chat).contains("请描述一下症状\n头痛三天了"));
        // Sending also posts a consultation record to RECORD_ADD, asynchronously, so the test
        // waits for that request.
        waitUntil(() -> server.lastBody(UrlConfig.RECORD_ADD) != null);
        assertTrue(server.lastBody(UrlConfig.RECORD_ADD).contains("2001"));

        // voice to text: hold the mic, the recogniser hears the words, send
        click(chat.findViewById(R.id.my_voice_toggle));
        DialogFragment speak = dialog(chat, "speak");
        assertNotNull(speak);
        // The spoken text is set before the mic is pressed, so that the next listening session
        // reports it.
        SpeechRecognizer.setSpokenText("还有点发烧");
        View mic = speak.getDialog().findViewById(R.id.iv);
        // Pressing starts listening. The dialog's edit field must hold the recognised words before
        // the release and the OK.
        mic.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitUntil(() -> ((EditText) speak.getDialog().findViewById(R.id.ed)).getText().toString().contains("还有点发烧"));
        mic.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
        click(speak.getDialog().findViewById(R.id.btn_ok));
        assertTrue(messages(chat), messages(chat).contains("头痛三天了\n还有点发烧"));

        // image: "+" board, picture plugin, a picked picture comes back
        click(chat.findViewById(R.id.rc_plugin_toggle));
        // Child 1 of the extension is the plugin board, and its first child is the picture plugin.
        ViewGroup board = (ViewGroup) ((ViewGroup) chat.findViewById(R.id.rc_extension)).getChildAt(1);
        assertTrue(texts(board), texts(board).contains("图片"));
        click(board.getChildAt(0));
        // The picker is started for a result, so the test answers it with receiveResult.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A small file in the cache gives the result a real file URI.
        File picture = new File(chat.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        idle();
        // latest returns the newest stored message of the conversation, which must now be an
        // image.
        assertTrue(latest(Conversation.ConversationType.PRIVATE, "2001").getContent() instanceof ImageMessage);

        click(chat.findViewById(R.id.rl_title));
        // Tapping the title opens a popup that lists the doctor's department.
        assertTrue(texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains("心内科"));
        click(chat.findViewById(R.id.btn_share));
        assertNotNull(chat.getSupportFragmentManager().findFragmentByTag("share11"));
    }

    @Test
    public void transferChoiceThenRatingAtTheEnd() {
        login("13800000001");
        ConversationActivity chat = openChat("2001", "陈建国");
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, new TransferClinicMessage("{\"id\":\"t1\",\"content\":\"转诊\"}".getBytes()));
        layout(chat);
        ViewGroup list = chat.findViewById(R.id.rc_list);
        click(list.getChildAt(list.getChildCount() - 1).findViewById(R.id.cl_alertTransfer));
        // The agree button in the latest dialog is clicked directly.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tArgee).performClick();
        waitUntil(() -> server.lastBody("/api/core/consult/transferChoice") != null);
        // The choice is sent for consultation 5001, the same id the end-of-consultation notice
        // below names.
        assertTrue(server.lastBody("/api/core/consult/transferChoice").contains("5001"));

        InformationNotificationMessage end = InformationNotificationMessage.obtain("问诊已结束");
        // The popType in the extra makes the chat show the evaluation sheet for that consultation.
        end.setExtra("{\"popType\":\"UserEvaluateServerPop\",\"consultId\":\"5001\"}");
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, end);
        idle();
        DialogFragment rate = dialog(chat, "evaluate");
        assertNotNull(rate);
        View sheet = rate.getDialog().findViewById(R.id.btn_submit).getRootView();
        // The tags load from EVALUATE_TAG before the first submit, so validation runs on a loaded
        // sheet.
        waitUntil(() -> server.lastBody(UrlConfig.EVALUATE_TAG) != null);
        click(sheet.findViewById(R.id.btn_submit));
        // Submitting without a service rating only shows a toast.
        assertEquals("请选择服务评价", ShadowToast.getTextOfLatestToast());
        click(sheet.findViewById(R.id.iv_manmyi));
        ((EditText) sheet.findViewById(R.id.et_suggestion)).setText("很耐心");
        click(sheet.findViewById(R.id.btn_submit));
        waitUntil(() -> server.lastBody(UrlConfig.EVALUATE_ADD) != null);
        String body = server.lastBody(UrlConfig.EVALUATE_ADD);
        // The body must hold the consultation id, the suggestion, doctor id 101 and a 3.
        assertTrue(body, body.contains("5001") && body.contains("很耐心") && body.contains("101") && body.contains("3"));
    }

    @Test
    public void closedConsultOffersToBuyService() {
        login("13800000001");
        ConversationActivity chat = openChat("2002", "刘静");
        // This doctor's consultation is closed, so a bar offering the service with its price is
        // shown.
        assertEquals(View.VISIBLE, chat.findViewById(R.id.view_service).getVisibility());
        assertTrue(texts(chat).contains("20.00元/30分钟"));
        ((EditText) chat.findViewById(R.id.rc_edit_text)).setText("还在吗");
        click(chat.findViewById(R.id.rc_send_toggle));
        // A text typed while the consultation is closed is not added to the messages.
        assertTrue(!messages(chat).contains("还在吗"));
        click(chat.findViewById(R.id.btn_tuwen));
        Intent web = shadowOf(chat).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Buying opens the consult page for this doctor, with consultType 17 at the start of its
        // query.
        assertTrue(web.getStringExtra(WebExplorerFragment.EXTRA_URL).startsWith(WebUrlConfig.CONSULT + "2002&consultType=17"));
    }

    @Test
    public void titleTapInFriendChatDoesNothing() {
        login("13800000001");
        ConversationActivity chat = openChat("1002", "李华");
        click(chat.findViewById(R.id.rl_title));
        // In a chat with a friend, the title stays the friend's name after the tap.
        assertEquals("李华", ((TextView) chat.findViewById(R.id.tv_title)).getText().toString());
    }
}
