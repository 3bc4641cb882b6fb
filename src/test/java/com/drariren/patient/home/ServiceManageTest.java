/*
 * Checks the service management screen reached from the home grid's last cell: its module rows,
 * taps on them, drags played through the list's ItemTouchHelper callback, and what Back posts to
 * MODULE_CUSTOM. openModules waits for the five-cell home grid, taps its fifth cell and builds the
 * HolderActivity from the started intent. callback pulls the helper's callback out of the list's
 * item decorations, so a drag is simulated by calling onMoved directly. All three tests start as
 * the same account.
 */
package com.drariren.patient.home;

import android.content.Intent;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.MainActivity;
import com.drariren.patient.R;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.fragment.ServiceManageFragment;
import com.drariren.patient.fragment.home.HomeController;
import com.lib.config.UrlConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Service management from the home grid's "更多": the modules, a drag into the shown ones, back saves, home reloads. */
public class ServiceManageTest extends HomeScreens {

    /**
     * Covers the full path: list contents, taps, one drag, the save on Back and the reloaded home
     * grid.
     */
    @Test
    public void dragAModuleInAndBackSavesTheOrderAndReloadsTheHomeGrid() throws Exception {
        MainActivity main = startMain("13800000002");
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        HolderActivity manage = openModules(main, home);
        assertEquals(ServiceManageFragment.class.getName(), fragmentOf(manage.getIntent()));
        RecyclerView modules = manage.findViewById(R.id.rv);
        // Six names from a seven-item adapter, in adapter order.
        assertEquals("预约挂号\n看病拿药\n健康圈\n检验预约\n健康档案\n家庭诊室\n", rows(modules));
        click(row(modules, 3));
        // The row at position 3 opens nothing and only shows the 暂未开通 toast.
        assertEquals("暂未开通！", ShadowToast.getTextOfLatestToast());
        click(row(modules, 5));
        assertWeb(next(manage), "/main/healthy/HealthList", "健康档案");

        // Drag 健康档案 (below the divider) onto 检验预约's place: they change groups.
        RecyclerView.ViewHolder from = modules.findViewHolderForAdapterPosition(5), to = modules.findViewHolderForAdapterPosition(3);
        // onMoved gets the adapter positions directly; the two trailing coordinates are zero
        // because no real touch happens.
        callback(modules).onMoved(modules, from, 5, to, 3, 0, 0);
        // Back saves the order; the page closes once the backend has answered.
        click(manage.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back));
        // The request body is awaited before finishing, since the page closes only after the
        // backend answers.
        waitUntil(() -> server.lastBody(UrlConfig.MODULE_CUSTOM) != null);
        waitUntil(manage::isFinishing);
        String saved = server.lastBody(UrlConfig.MODULE_CUSTOM);
        // The saved order must list module ids 1, 2, 3 and 5 with sorts 0 to 3 in that order; the
        // regex fails if any pair is missing or out of order.
        assertTrue(saved, saved.matches(".*moduleId\":1,.*sort\":0.*moduleId\":2,.*sort\":1.*moduleId\":3,.*sort\":2.*moduleId\":5,.*sort\":3.*"));
        // The home grid then shows four modules plus its 更多 cell, with 健康档案 last among the
        // modules.
        waitUntil(() -> rows(home.findViewById(R.id.rv_service)).equals("预约挂号\n看病拿药\n健康圈\n健康档案\n更多\n"));
    }

    /**
     * Here the module list never loads, and Back must close the page without overwriting what the
     * backend holds.
     */
    @Test
    public void backAfterTheModulesFailedToLoadLeavesWithoutSaving() {
        MainActivity main = startMain("13800000002");
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        waitUntil(() -> adapter(home.findViewById(R.id.rv_service)).getItemCount() == 5);
        click(row(home.findViewById(R.id.rv_service), 4));
        Intent intent = next(main);
        // The modules fail to load; the backend comes back with 健康档案 alone as the saved order.
        server.stop();
        HolderActivity manage = Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
        waitForAnswers();
        // A new backend comes up, and posting only module 5 sets the saved order the final check
        // relies on.
        freshBackend();
        String token = login("13800000002").getToken();
        post(UrlConfig.MODULE_CUSTOM, "{\"moduleUserDtoList\":[{\"moduleId\":5,\"sort\":0}]}", token);
        click(manage.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back));
        waitForAnswers();
        assertTrue(manage.isFinishing());
        // SITEMODULELIST still lists 健康档案 after Back, so the failed screen did not replace the
        // saved order.
        assertTrue(post(UrlConfig.SITEMODULELIST, "{}", token).contains("健康档案"));
    }

    @Test
    public void aShownModuleDraggedBelowTheDividerSwapsPlacesOnScreenAsInTheList() throws Exception {
        MainActivity main = startMain("13800000002");
        RecyclerView modules = openModules(main, find(main.getWindow().getDecorView(), HomeController.class)).findViewById(R.id.rv);
        // Called before the view holders are looked up; the text it returns is not used.
        rows(modules);
        // Drag 健康圈 (shown) onto the first place below the divider, 健康档案's.
        RecyclerView.ViewHolder from = modules.findViewHolderForAdapterPosition(2), to = modules.findViewHolderForAdapterPosition(5);
        callback(modules).onMoved(modules, from, 2, to, 5, 0, 0);
        idle();
        // The two rows exchange places: 健康圈 and 健康档案 swap, and the rows between them stay put.
        assertEquals("预约挂号\n看病拿药\n健康档案\n检验预约\n健康圈\n家庭诊室\n", rows(modules));
    }

    /** Opens service management from the home grid's "更多" and waits for its seven modules. */
    private static HolderActivity openModules(MainActivity main, HomeController home) {
        // The grid must hold its five cells before its fifth, 更多, is tapped.
        waitUntil(() -> adapter(home.findViewById(R.id.rv_service)).getItemCount() == 5);
        click(row(home.findViewById(R.id.rv_service), 4));
        HolderActivity manage = Robolectric.buildActivity(HolderActivity.class, next(main)).setup().get();
        RecyclerView modules = manage.findViewById(R.id.rv);
        // The adapter is set asynchronously, so both its presence and its seven items are awaited.
        waitUntil(() -> modules.getAdapter() != null && modules.getAdapter().getItemCount() == 7);
        return manage;
    }

    /** The drag callback the module list's ItemTouchHelper calls when a dragged row moves over another. */
    private static ItemTouchHelper.Callback callback(RecyclerView list) throws Exception {
        // ItemTouchHelper attaches itself as an item decoration, which is how it is found here;
        // its callback sits in the private mCallback field.
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
                field.setAccessible(true);
                return (ItemTouchHelper.Callback) field.get(list.getItemDecorationAt(i));
            }
        }
        // Fails the test when the list has no drag helper attached.
        throw new AssertionError("no drag helper");
    }
}
