/*
 * Checks the recommended-experts list on the home tab of the main screen. The paging test loads
 * the second page through SmartRefreshLayout's load-more, then refreshes back to the first page
 * and taps a row. The filter test drives the four filter columns through choose, which opens a
 * column's popup, picks a row once the popup's list has loaded and waits for the resulting
 * requests. ConditionPopWindow keeps the chosen filters in static fields, so the filter test
 * clears them before it builds its screen.
 */
package com.drariren.patient.home;

import android.view.View;

import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.dialog.ConditionPopWindow;
import com.drariren.patient.fragment.home.HomeController;
import com.drariren.patient.model.RFamousDoctorBean;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The recommended experts: load more appends, refresh replaces, the four filters, the empty state, tap. */
public class ExpertListTest extends HomeScreens {

    @Test
    public void loadMoreAppendsRefreshReplacesAndTapOpensDoctor() {
        MainActivity main = startMain();
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        View list = home.findViewById(R.id.rv_expertList);
        SmartRefreshLayout refresh = home.findViewById(R.id.refresh);
        // The first page holds ten doctors; loading more asks for pageNum 2, whose one doctor is
        // appended, giving eleven.
        assertEquals(10, adapter(list).getData().size());
        assertTrue(refresh.autoLoadMore());
        pumpUntil(() -> adapter(list).getData().size() == 11);
        assertEquals("陈建国", name(list, 0));
        assertEquals("邓宁", name(list, 10));
        assertTrue(server.lastBody(UrlConfig.FAMOUSDOCTOR_RLIST).contains("\"pageNum\":2"));
        // Lets the looper clock run a second of delayed posts before the refresh starts.
        pump(1000);
        // A refresh asks for pageNum 1 again and the list goes back to ten rows, replacing rather
        // than appending.
        refresh.autoRefresh();
        pumpUntil(() -> adapter(list).getData().size() == 10);
        assertTrue(server.lastBody(UrlConfig.FAMOUSDOCTOR_RLIST).contains("\"pageNum\":1"));
        assertEquals("吴敏", name(list, 5));
        // Row 1 opens the room page for doctor id 102 with an empty title.
        click(row(list, 1));
        assertWeb(next(main), WebUrlConfig.ROOM_PAGE + "102", "");
    }

    @Test
    public void fourFiltersReachTheRequestAndShowTheirDoctorsOrNone() {
        // Clears the statics so that choices left by an earlier test do not reach this request.
        ConditionPopWindow.cityCode = ConditionPopWindow.deptId = null;
        ConditionPopWindow.technicalTitles = ConditionPopWindow.tripartiteOpen = null;
        MainActivity main = startMain();
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        View list = home.findViewById(R.id.rv_expertList);
        View conditions = home.findViewById(R.id.rlv_sel_condition);

        // The first city choice alone already cuts the list to three doctors.
        choose(conditions, 0, R.id.rlv_item2, 0);     // 浙江省 › 杭州市
        waitUntil(() -> adapter(list).getData().size() == 3);
        choose(conditions, 1, R.id.rlv_item2, 1);     // 内科 › 神经内科
        choose(conditions, 2, R.id.rlv_item1, 1);     // 副主任医师
        choose(conditions, 3, R.id.rlv_item1, 1);     // 停诊
        // Waits for the request carrying the fourth column's choice; the body is then compared
        // whole, so all four filters must be present with page 1 and size 10.
        waitUntil(() -> server.lastBody(UrlConfig.FAMOUSDOCTOR_RLIST).contains("\"restStatus\":2"));
        assertEquals("{\"pageNum\":1,\"pageSize\":10,\"cityCode\":\"0571\",\"deptId\":\"12\",\"technicalTitles\":\"副主任医师\","
                + "\"restStatus\":2}", server.lastBody(UrlConfig.FAMOUSDOCTOR_RLIST));
        waitUntil(() -> adapter(list).getData().size() == 1);
        assertTrue(rows(list).contains("刘静"));
        // Each column of the bar now shows the value chosen in it, in column order.
        assertEquals("杭州市\n神经内科\n副主任医师\n停诊\n", rows(conditions));

        // A filter with no matching doctors shows the no-data view and hides the list.
        choose(conditions, 3, R.id.rlv_item1, 0);     // 出诊中: nobody
        waitUntil(() -> home.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.getVisibility());
    }

    private static String name(View list, int position) {
        return ((RFamousDoctorBean.DoctorListBean) adapter(list).getData().get(position)).getName();
    }

    /** Taps filter column, then the item at position in the popup's list once it has loaded; waits for the doctors. */
    private static void choose(View conditions, int column, int listId, int position) {
        click(row(conditions, column));
        // The popup opened by the column tap is the latest popup window of the application.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's list is laid out on each check, since its rows exist only after a layout
        // pass.
        waitUntil(() -> {
            layout(popup);
            View items = popup.findViewById(listId);
            return adapter(items) != null && adapter(items).getItemCount() > position;
        });
        click(row(popup.findViewById(listId), position));
        // The short pump runs the delayed posts of the tap before the answers are awaited.
        pump(200);
        waitForAnswers();
    }
}
