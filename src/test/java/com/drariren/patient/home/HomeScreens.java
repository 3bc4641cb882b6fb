/*
 * Helpers shared by the main-screen tests. startMain logs in, grants location and builds
 * MainActivity, then waits until the home tab's expert list has rows, the doctor list was
 * requested and the IM connection is up. pump and pumpUntil run the main looper's clock in 50 ms
 * steps, for delayed posts and animations. Other helpers search the view tree, lay out lists so
 * their rows exist, read the next started activity and check the intents for web pages and
 * fragment pages.
 */
package com.drariren.patient.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.drariren.patient.AppTestBase;
import com.drariren.patient.MainActivity;
import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.fragment.home.HomeController;
import com.lib.config.UrlConfig;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the main-screen tests: the logged-in main screen, views inside its tabs, clicks, list rows. */
abstract class HomeScreens extends AppTestBase {

    /**
     * Uses the default test account number.
     */
    static MainActivity startMain() {
        return startMain("13800000001");
    }

    /** Logs in, grants location, opens MainActivity as the login screens do, waits for the home tab's lists and IM. */
    static MainActivity startMain(String mobile) {
        login(mobile);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // Built directly, the way the login screens end up opening it, without passing through the
        // launcher.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeController home = find(main.getWindow().getDecorView(), HomeController.class);
        // All three must hold at once: expert rows shown, the doctor list requested and the IM
        // connection reported as connected.
        waitUntil(() -> adapter(home.findViewById(com.drariren.patient.R.id.rv_expertList)).getData().size() > 0
                && server.lastBody(UrlConfig.DOCTORLIST) != null && RongIM.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // Lets the looper clock run half a second more of delayed posts before the tests start
        // tapping.
        pump(500);
        return main;
    }

    /** Runs the main looper for a while of its clock (delayed posts) while answers arrive. */
    static void pump(int millis) {
        // Runs millis / 50 steps of 50 ms each: pump(200) runs four steps, and anything under 50
        // runs none.
        for (int i = 0; i < millis / 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The short real sleep gives threads that answer requests time to post their
                // results between steps.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** waitUntil with the looper clock running, for animations (pull to refresh, load more). */
    static void pumpUntil(java.util.function.BooleanSupplier condition) {
        // Each check first runs 50 ms of the looper clock, so animations move on between checks.
        waitUntil(() -> {
            pump(50);
            return condition.getAsBoolean();
        });
    }

    /**
     * Depth-first in child order, the root included; returns the first view of the given type, or
     * null.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static BaseQuickAdapter<?, ?> adapter(View list) {
        // The view must be a RecyclerView with a BaseQuickAdapter, or the casts throw.
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) list).getAdapter();
    }


    static View row(View list, int position) {
        // Lays the list out first, since only positions that fit within 1080 by 1920 have a view
        // holder.
        layout(list);
        return ((RecyclerView) list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of a list's rows after a layout pass. */
    static String rows(View list) {
        layout(list);
        return texts(list);
    }

    /**
     * An exact 1080 by 1920 measure and layout, as on a full phone screen.
     */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static Intent next(Activity from) {
        // Takes the next started activity off the queue; null when there is none.
        return shadowOf(from).getNextStartedActivity();
    }

    static void assertWeb(Intent intent, String url, String title) {
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra(WebExplorerFragment.EXTRA_URL));
        assertEquals(title, intent.getStringExtra(WebExplorerFragment.EXTRA_TITLE));
    }

    /** The fragment an intent built by HolderActivity.of opens. */
    static String fragmentOf(Intent intent) {
        // Returns the first String extra whose value ends in "Fragment", so the intent is expected
        // to hold only one such extra.
        assertEquals(HolderActivity.class.getName(), intent.getComponent().getClassName());
        for (String key : intent.getExtras().keySet()) {
            Object value = intent.getExtras().get(key);
            if (value instanceof String && ((String) value).endsWith("Fragment")) {
                return (String) value;
            }
        }
        return null;
    }
}
