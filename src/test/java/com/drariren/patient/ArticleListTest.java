/*
 * Robolectric tests that open the article, health-article, knowledge, coupon and expert screens
 * with ClinicTest's static helpers (open, of, row, layout, adapter), then drive them with clicks,
 * scrolls and refresh-layout calls. Each test waits for a list adapter to reach a given size.
 * Where paging matters, it also checks the last request body the test server recorded for an
 * endpoint, to prove that values such as pageNum and doctorId were sent. Lists only load further
 * pages once a layout pass brings their end into view, so every scroll and row lookup goes through
 * a layout pass first.
 */
package com.drariren.patient;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drariren.patient.fragment.ArticleCenterListFragment;
import com.drariren.patient.fragment.ArticleFragment;
import com.drariren.patient.fragment.CouponListFragment;
import com.drariren.patient.fragment.HealthArticleListFragment;
import com.drariren.patient.fragment.HealthKnowledgeFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.fragment.video.ExpertOnLineFragment;
import com.lib.config.WebUrlConfig;
import com.lib.event.ArticleEvent;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.drariren.patient.ClinicTest.adapter;
import static com.drariren.patient.ClinicTest.layout;
import static com.drariren.patient.ClinicTest.nextStarted;
import static com.drariren.patient.ClinicTest.nextWebUrl;
import static com.drariren.patient.ClinicTest.of;
import static com.drariren.patient.ClinicTest.open;
import static com.drariren.patient.ClinicTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article lists, the doctor's article centre, expert and coupon lists. */
public class ArticleListTest extends AppTestBase {

    /** Scrolls to the end of the list until it holds `count` items (the seed has 21 articles of column 9 / doctor 105). */
    private static void scrollUntil(View root, RecyclerView list, int count) {
        // The ten-second wall-clock deadline ends the loop if pages stop coming, so the assertion
        // below reports the size actually reached instead of the test hanging.
        long end = System.currentTimeMillis() + 10000;
        while (adapter(list).getData().size() < count && System.currentTimeMillis() < end) {
            // The first pass gives the list its rows so there is a last position to scroll to. The
            // pass after the scroll binds that last row, and binding it is what starts the
            // adapter's next page.
            layout(root);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            layout(root);
            // The condition is already true, so this call adds one waiting round; the loop's own
            // size check decides when to stop.
            waitUntil(() -> true);
        }
        // At ten rows a page, 21 rows take three pages (10 + 10 + 1). An exact match also shows
        // that no page was added twice.
        assertEquals(count, adapter(list).getData().size());
    }

    @Test
    public void columnAndDoctorCentrePageThroughThreePages() {
        // of turns the key/value pairs into string arguments, so the fragment gets columnId as the
        // string "9".
        QMUIFragmentActivity activity = open(of(ArticleFragment.class, "columnId", "9"));
        // The fragment's root view is the RecyclerView itself, so getView can be cast directly.
        RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView();
        View root = activity.getWindow().getDecorView();
        // The first page must show ten rows before paging starts, so scrollUntil starts from a
        // known size.
        waitUntil(() -> adapter(list).getData().size() == 10);
        scrollUntil(root, list, 21);
        // A request for page 3 shows that paging went 1, 2, 3 and did not fetch page 1 again.
        assertTrue(server.lastBody("/api/base/article/selectPage").contains("\"pageNum\":3"));

        // The author's avatar opens the doctor's article centre, which pages the same way.
        list.scrollToPosition(0);
        // row lays the window out first, so after the scroll back to the top the holder for
        // position 0 exists.
        click(row(root, list, 0, R.id.iv_head));
        QMUIFragmentActivity centre = open(nextStarted());
        assertTrue(centre.getCurrentFragment() instanceof ArticleCenterListFragment);
        RecyclerView articles = (RecyclerView) centre.getCurrentFragment().getView();
        waitUntil(() -> adapter(articles).getData().size() == 10);
        // The centre pages by the tapped author's id, which is 105 for the seed's column 9
        // articles.
        assertTrue(server.lastBody("/api/base/article/selectArticlePage").contains("\"doctorId\":\"105\""));
        scrollUntil(centre.getWindow().getDecorView(), articles, 21);
        assertTrue(server.lastBody("/api/base/article/selectArticlePage").contains("\"pageNum\":3"));
    }

    @Test
    public void followPraiseAndShareAnArticle() {
        login("13800000002");
        QMUIFragmentActivity activity = open(of(ArticleFragment.class, "columnId", "1"));
        RecyclerView list = (RecyclerView) activity.getCurrentFragment().getView();
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> adapter(list).getData().size() == 3);
        TextView focus = (TextView) row(root, list, 0, R.id.btn_focus);
        assertEquals("+关注", focus.getText().toString());
        click(focus);
        waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // The exact body pins both the target id of the row's author and targetType 1.
        assertEquals("{\"targetId\":\"2001\",\"targetType\":1}", server.lastBody("/api/user/follow/follow"));
        assertEquals("已关注", ((TextView) row(root, list, 0, R.id.btn_focus)).getText().toString());
        // A follow change made in the doctor's centre reaches this row.
        EventBus.getDefault().post(new ArticleEvent("ArticleCenterFragmentFollow", false, 0));
        assertEquals("+关注", ((TextView) row(root, list, 0, R.id.btn_focus)).getText().toString());

        click(row(root, list, 0, R.id.ll_praise));
        waitUntil(() -> server.lastBody("/api/base/article/praise") != null);
        // The count is read again from a freshly laid-out row on each round, because the row only
        // changes after the praise answer arrives.
        waitUntil(() -> "13".equals(((TextView) row(root, list, 0, R.id.tv_praise_nums)).getText().toString()));
        // getCreatedFromResId names the drawable resource the icon's background was built from.
        assertEquals(R.drawable.ic_praise,
                shadowOf(row(root, list, 0, R.id.iv_praise).getBackground()).getCreatedFromResId());

        click(row(root, list, 0, R.id.ll_more));
        // The share dialog belongs to the current fragment's child manager under the tag "share",
        // not to the activity.
        DialogFragment share = (DialogFragment) activity.getCurrentFragment().getChildFragmentManager().findFragmentByTag("share");
        assertTrue(share.getDialog().isShowing());

        // The dialog is dismissed and the window laid out so that the click on row 1 reaches the
        // list item.
        share.dismiss();
        layout(root);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(WebUrlConfig.CIRCLE_DETAIL + "305", nextWebUrl());
    }

    @Test
    public void healthArticlesAndKnowledgeLoadMoreAndOpenArticles() {
        QMUIFragmentActivity activity = open(of(HealthArticleListFragment.class));
        // Here the list is looked up by id, because the fragment's root holds a refresh layout
        // around it.
        RecyclerView list = activity.findViewById(R.id.rv);
        View root = activity.getWindow().getDecorView();
        waitUntil(() -> adapter(list).getData().size() == 10);
        layout(root);
        // The first article opens its detail page; an article with its own link opens that link.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        Intent detail = nextStarted();
        assertEquals(WebUrlConfig.ARTICLE_DETAIL + "301", detail.getStringExtra(WebExplorerFragment.EXTRA_URL));
        assertEquals("高血压患者的日常饮食", detail.getStringExtra(WebExplorerFragment.EXTRA_TITLE));
        click(list.findViewHolderForAdapterPosition(2).itemView);
        // This article carries its own link on the test server, so that link is opened instead of
        // the detail page.
        assertEquals(server.url() + "/h5/main/article/article?id=305", nextWebUrl());
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // autoLoadMore returns whether the layout began a load. The second of main-looper time
        // lets its animation reach the load listener.
        assertTrue(refresh.autoLoadMore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // One more page of ten brings the list from 10 to 20 rows.
        waitUntil(() -> adapter(list).getData().size() == 20);

        QMUIFragmentActivity knowledge = open(of(HealthKnowledgeFragment.class));
        RecyclerView rows = knowledge.findViewById(R.id.rv);
        waitUntil(() -> adapter(rows).getData().size() == 10);
        layout(knowledge.getWindow().getDecorView());
        assertTrue(texts(knowledge), texts(knowledge).contains("高血压患者的日常饮食"));
        // The knowledge screen's refresh layout uses the id fresh, not refresh.
        assertTrue(((SmartRefreshLayout) knowledge.findViewById(R.id.fresh)).autoLoadMore());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        waitUntil(() -> adapter(rows).getData().size() == 20);
    }

    @Test
    public void couponAndExpertListsOpen() {
        QMUIFragmentActivity coupons = open(of(CouponListFragment.class));
        RecyclerView list = coupons.findViewById(R.id.rlv_coupon);
        // Three coupons are expected straight after open, with no wait, so their data must be in
        // place once setup and idle finish.
        assertEquals(3, list.getAdapter().getItemCount());
        SwipeRefreshLayout swipe = coupons.findViewById(R.id.srl_coupon);
        // Turning on the spinner by hand and calling onRefresh acts as a pull. After five seconds
        // the spinner must be off, and a count that is still 3 shows the rows were replaced, not
        // appended.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) coupons.getCurrentFragment()).onRefresh();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue("the spinner stops", !swipe.isRefreshing());
        assertEquals(3, list.getAdapter().getItemCount());

        QMUIFragmentActivity experts = open(of(ExpertOnLineFragment.class));
        assertTrue(experts.getCurrentFragment() instanceof ExpertOnLineFragment);
        // Finishing and idling lets the expert screen tear down within the test.
        experts.finish();
        idle();
    }
}
