/*
 * Checks the home tab of the main screen for a user whose one doctor so far comes from a recorded
 * talk. The hospital card, banner, service and department grids, chats and doctor list each arrive
 * in their own answer, so the test waits for all of them before tapping. Taps are checked through
 * the next started activity or a toast; a second record and an IM message then change the chat and
 * doctor lists. The city page is driven through a built WebActivity, and the second test shows a
 * chat for a user without any record.
 */
package com.drariren.patient.home;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.ChatListActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.ServiceManageFragment;
import com.drariren.patient.fragment.home.HomeController;
import com.drariren.patient.fragment.ChatFragment;
import com.effective.android.webview.X5JsWebView;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.other.UserUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import io.rong.imlib.LocalImService;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The home tab's hospital card, banner, service and department grids, chats and doctors, title-bar buttons. */
public class HomeTabTest extends HomeScreens {

    @Test
    public void homeTabCardsGridsChatsAndButtonsOpenTheirPages() {
        // A user whose only doctor so far is one talked to before (the record is kept by the backend).
        post(UrlConfig.RECORD_ADD, "{\"targetRcId\":\"2001\"}", login("13800000003").getToken());
        MainActivity main = startMain("13800000003");
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        // The hospital card, the banner with the grids, and my doctors each come in an answer of their own.
        waitUntil(() -> ((ViewGroup) home.findViewById(R.id.viewMap)).getChildCount() > 0
                && adapter(home.findViewById(R.id.rv_dept)).getItemCount() > 1
                && rows(home.findViewById(R.id.rv_msg2)).contains("陈建国"));

        // The first card opens a geo URI with the hospital's coordinates and its name as the
        // query.
        click(((ViewGroup) home.findViewById(R.id.viewMap)).getChildAt(0));
        assertEquals("geo:30.2741,120.1551?q=市第一人民医院", next(main).getData().toString());
        click(((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0));
        assertWeb(next(main), server.url() + "/h5/mobile/popularize", "健康科普");

        // The service grid shows its labels in this order, one per line.
        assertEquals("预约挂号\n看病拿药\n健康圈\n检验预约\n更多\n", rows(home.findViewById(R.id.rv_service)));
        click(row(home.findViewById(R.id.rv_service), 0));
        assertWeb(next(main), "/main/offlineRegistration/chooseDept", "预约挂号");
        // Position 3 only shows a toast; no activity is started.
        click(row(home.findViewById(R.id.rv_service), 3));
        assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(main));
        // Position 4 opens ServiceManageFragment inside HolderActivity.
        click(row(home.findViewById(R.id.rv_service), 4));
        assertEquals(ServiceManageFragment.class.getName(), fragmentOf(next(main)));
        click(row(home.findViewById(R.id.rv_dept), 1));
        // The department URL ends with the department id, here 2, followed by its name.
        assertWeb(next(main), WebUrlConfig.HOME_DEPT_INFO + "2&deptName=外科", "");

        // My doctor before any chat; a doctor's message and a new contact: the chat shows, the doctors list is replaced.
        assertTrue(rows(home.findViewById(R.id.rv_msg2)).contains("陈建国"));
        click(row(home.findViewById(R.id.rv_msg2), 0));
        assertWeb(next(main), WebUrlConfig.ROOM_PAGE + "101", "");
        // A second record and a message from 2001: the chat list shows the message and the doctor
        // list changes to the new contact.
        post(UrlConfig.RECORD_ADD, "{\"targetRcId\":\"2002\"}", UserUtil.getInstance().getToken());
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null,
                TextMessage.obtain("记得复查"));
        waitUntil(() -> rows(home.findViewById(R.id.rv_msg)).contains("记得复查"));
        waitUntil(() -> rows(home.findViewById(R.id.rv_msg2)).contains("刘静"));
        assertFalse(rows(home.findViewById(R.id.rv_msg2)).contains("陈建国"));
        click(row(home.findViewById(R.id.rv_msg), 0));
        // The chat row opens a URI whose targetId query names the sender.
        assertEquals("2001", next(main).getData().getQueryParameter("targetId"));

        click(home.findViewById(R.id.iv_msg));
        assertEquals(ChatFragment.class.getName(), fragmentOf(next(main)));
        click(home.findViewById(R.id.tv_city));
        Intent cityPage = next(main);
        assertWeb(cityPage, WebUrlConfig.CITYCHOOSE, "选择城市");
        // The city page is built from the intent just read, so its web view receives the JS
        // message as the page would send it.
        X5JsWebView web = Robolectric.buildActivity(WebActivity.class, cityPage).setup().get().findViewById(R.id.webview_container);
        web.handleJsMessage("go", "{\"TYPE\":\"getDict\",\"desJson\":{\"city\":\"成都市\"}}", null);
        // After idling, the city chosen on the web page shows in the home tab's title bar.
        idle();
        assertEquals("成都市", ((TextView) home.findViewById(R.id.tv_city)).getText().toString());
        click(home.findViewById(R.id.iv_quick_consult));
        assertWeb(next(main), WebUrlConfig.HOME_QUICK_CONSULT, "快速问诊");
        click(home.findViewById(R.id.btn_experts_recommend));
        assertEquals(ChatListActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void aChatShowsForAUserWithoutDoctors() {
        MainActivity main = startMain("13800000003");
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        // For this user no record is posted, yet the delivered message still shows in the chat
        // list.
        LocalImService.deliver("2001", Conversation.ConversationType.PRIVATE, null, TextMessage.obtain("记得复查"));
        waitUntil(() -> rows(home.findViewById(R.id.rv_msg)).contains("记得复查"));
    }
}
