/*
 * Drives the article, share and 我的 tabs of the main screen under Robolectric, using the helpers
 * and test server inherited from HomeScreens. Each test starts MainActivity, moves the ViewPager
 * to a tab where needed, and then acts on that tab's web view or lists. The share checks feed
 * bridge messages straight into the tab's X5JsWebView with no answer callback. They then tap a
 * platform in the bottom sheet the message opened and read back ShareAction's last share.
 */
package com.drariren.patient.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.ChatListActivity;
import com.drariren.patient.activity.SettingActivity;
import com.drariren.patient.fragment.home.ArticleController;
import com.drariren.patient.fragment.home.MeController;
import com.drariren.patient.fragment.home.ShareController;
import com.effective.android.webview.X5JsWebView;
import com.lib.config.BaseUrlConfig;
import com.lib.config.WebUrlConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 科普 and 分享 (their pages, the bridge's share sheet, the saved invitation picture) and 我的. */
public class OtherTabsTest extends HomeScreens {

    /** The invitation's QR code as a page hands it over (a 1x1 PNG). */
    private static final String QR = "data:image/png;base64,"
            + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";

    /**
     * No pager switch comes first: the article controller is looked up in the decor view as soon
     * as the main screen has started.
     */
    @Test
    public void articleAndShareTabsLoadTheirPagesAndShare() {
        MainActivity main = startMain();
        X5JsWebView article = find(find(main.getWindow().getDecorView(), ArticleController.class), X5JsWebView.class);
        assertEquals(WebUrlConfig.PAGES_POPULARIZE_INDEX, article.getUrl());
        // A newShareArticle message with a relative url; the sheet it opens is the one tagged
        // "share".
        article.handleJsMessage("go", "{\"TYPE\":\"newShareArticle\",\"desJson\":{\"url\":\"/main/article/article?id=301\","
                + "\"title\":\"高血压患者的日常饮食\",\"message\":\"少盐少油\",\"img\":\"\",\"articleId\":\"301\"}}", null);
        click(sheet(main, "share").findViewById(R.id.wx_friend));
        UMWeb web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals(SHARE_MEDIA.WEIXIN, ShareAction.getLastShare().getPlatform());
        // A relative url gets BaseUrlConfig.WEB_URL in front, so /main/article/article?id=301 is
        // shared as WEB_URL + "/main/article/article?id=301".
        assertEquals(BaseUrlConfig.WEB_URL + "/main/article/article?id=301", web.getUrl());
        assertEquals("高血压患者的日常饮食", web.getTitle());
        // Sharing an article also posts a score-completion request, and it arrives asynchronously,
        // so the test waits for the server to record a body.
        waitUntil(() -> server.lastBody("/api/core/score/completeScore") != null);

        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // Runs the main looper so the pager builds the share tab's view before the controller is
        // looked up.
        idle();
        X5JsWebView share = find(find(main.getWindow().getDecorView(), ShareController.class), X5JsWebView.class);
        assertEquals(WebUrlConfig.SHARE_INVITE_FRIEND_URL, share.getUrl());
        // This share message carries the QR data URI, and its sheet is tagged "share11", not
        // "share".
        share.handleJsMessage("go", "{\"TYPE\":\"share\",\"desJson\":{\"qrcodeimage\":\"" + QR
                + "\",\"url\":\"/main/invite/register?code=1001\"}}", null);
        click(sheet(main, "share11").findViewById(R.id.wx_circle));
        web = (UMWeb) ShareAction.getLastShare().getMedia();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, ShareAction.getLastShare().getPlatform());
        assertEquals(BaseUrlConfig.WEB_URL + "/main/invite/register?code=1001", web.getUrl());
        // The message sends no title, so the one asserted here is the title the app supplies for
        // an invitation.
        assertEquals("您的好友邀请您注册", web.getTitle());
        // Saving the QR picture ends in a toast that comes later, so the test polls for it instead
        // of asserting once.
        waitUntil(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Index 3 of the pager is the 我的 tab; the profile and both grids fill in asynchronously from
     * the test server.
     */
    @Test
    public void meTabShowsProfileAndItsGridsOpenPages() {
        MainActivity main = startMain();
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(3);
        idle();
        MeController me = find(main.getWindow().getDecorView(), MeController.class);
        // The profile arrives from the server, so the name is awaited first and the score text is
        // checked only after it.
        waitUntil(() -> "张明".equals(((TextView) me.findViewById(R.id.tv_user_name)).getText().toString()));
        assertEquals("120", ((TextView) me.findViewById(R.id.tv_jifen)).getText().toString());
        View functions = me.findViewById(R.id.rv_fun), settings = me.findViewById(R.id.rv_set);
        // Both grids must hold their two rows before any row is clicked; otherwise row() could
        // find no child.
        waitUntil(() -> adapter(functions).getItemCount() == 2 && adapter(settings).getItemCount() == 2);
        assertTrue(rows(functions).contains("我的处方"));

        click(row(functions, 1));
        // The second function row opens a web page on the test server's /h5 path with
        // flag=2&status=1, titled 就诊人.
        assertWeb(next(main), server.url() + "/h5/main/addpatients/addpatients?flag=2&status=1", "就诊人");
        click(row(settings, 0));
        assertEquals(ChatListActivity.class.getName(), next(main).getComponent().getClassName());
        click(row(settings, 1));
        assertEquals(SettingActivity.class.getName(), next(main).getComponent().getClassName());
        click(me.findViewById(R.id.iv_user_img));
        assertWeb(next(main), WebUrlConfig.PERSON_INFO, "个人账号");
        click(me.findViewById(R.id.btn_order));
        assertWeb(next(main), WebUrlConfig.ORDER_NEW, "商品订单");
    }

    /**
     * Runs the looper first so a pending DialogFragment show is committed. A sheet whose fragment
     * has no view of its own is searched through its dialog window's decor view instead.
     */
    private static View sheet(MainActivity main, String tag) {
        idle();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        return sheet.getView() != null ? sheet.getView() : sheet.getDialog().getWindow().getDecorView();
    }
}
