/*
 * Drives WebActivity under Robolectric the way the app opens it. AppManager.goWeb starts the
 * activity, the helper builds it from the started intent, and one test then checks, in order on
 * the same activity, the loaded URL and title, the back button, an EventBus refresh, a close sent
 * through the JS bridge and back on a page without history. The activity must still be open for
 * the refresh and close steps.
 */
package com.drariren.patient.web;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.drariren.patient.AppTestBase;
import com.drariren.patient.MyApplication;
import com.drariren.patient.R;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.manager.AppManager;
import com.drariren.patient.manager.AppPreferenceManager;
import com.effective.android.webview.X5JsWebView;
import com.lib.config.BaseUrlConfig;
import com.lib.event.RefreshDataEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A page opened through AppManager.goWeb in WebActivity: URL, title bar, back through history, refresh, close. */
public class WebPageTest extends AppTestBase {

    /**
     * Robolectric only records the intent that goWeb starts, so it is read back from the shadow
     * application and passed to buildActivity. setup then takes the activity through create, start
     * and resume.
     */
    private ActivityController<WebActivity> open(String url, String title) {
        AppManager.getInstance().goWeb(MyApplication.getApplication(), url, title);
        Intent intent = shadowOf(MyApplication.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    @Test
    public void openBackRefreshAndClose() {
        login("13800000001");                                   // a user whose patient record exists
        // A relative path is expected to load under BaseUrlConfig.WEB_URL, as the assertion below
        // shows, while the absolute address opened later loads unchanged.
        ActivityController<WebActivity> controller = open("/doctor?id=7", "医生主页");
        WebActivity activity = controller.get();
        X5JsWebView web = activity.findViewById(R.id.webview_container);
        // The X5 view's underlying view is cast to Android's WebView so that ShadowWebView records
        // loads, history, goBack and reload calls.
        ShadowWebView page = shadowOf((WebView) web.getView());
        assertEquals(BaseUrlConfig.WEB_URL + "/doctor?id=7", page.getLastLoadedUrl());
        QMUITopBarLayout topBar = activity.findViewById(R.id.topbar);
        assertEquals("医生主页", topBar.getTopBar().getTitle().toString());

        page.pushEntryToHistory(page.getLastLoadedUrl());       // the user follows a link in the page
        page.pushEntryToHistory(BaseUrlConfig.WEB_URL + "/doctor/articles");
        View back = activity.findViewById(R.id.qmui_topbar_item_left_back);
        // With two history entries the page can go back, so the top bar's back button must call
        // goBack once and leave the activity open.
        back.performClick();
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(activity.isFinishing());

        // Posted while the activity is still open, and the page is expected to reload exactly once
        // in answer.
        EventBus.getDefault().post(new RefreshDataEvent("WEB_REFRESH"));
        assertEquals(1, page.getReloadInvocations());

        // Feeds the message as a page's callHandler("go", ...) would. The handler registered under
        // "go" must finish the activity for TYPE webClose. If no handler is registered under that
        // name, handleJsMessage returns false and nothing closes.
        web.handleJsMessage("go", "{\"TYPE\":\"webClose\"}", null);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();                    // the system destroys the finished page
        // Polls after the destroy until the preference reports an existing patient for the user
        // logged in at the start.
        waitUntil(() -> AppPreferenceManager.getInstance().isExistPatient());

        // an absolute address opens as given; back on the first page leaves it
        activity = open(server.url() + "/h5/news", null).get();
        web = activity.findViewById(R.id.webview_container);
        assertEquals(server.url() + "/h5/news", shadowOf((WebView) web.getView()).getLastLoadedUrl());
        // Only the first page is in this view's history, so back finishes the activity instead of
        // going back.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
