/*
 * Checks the settings screen and the update dialog by building a SettingActivity, tapping its
 * views and reading what each tap produced: the activity it started, a toast, or a dialog. The
 * private click helper moves the shadow system clock on by one second before every tap and idles
 * the main looper afterwards, so taps in a row are a second apart and their posted work has run
 * before the intent is read. The update tests reach the server through the dialog; the download
 * test must bind FileDownloader's service by hand before the download starts.
 */
package com.drariren.patient;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drariren.patient.activity.FunUsageActivity;
import com.drariren.patient.activity.SettingActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.dialog.UpdateDialog;
import com.drariren.patient.fragment.FeedBackFragment;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.model.VersionFunBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lib.config.UrlConfig;
import com.lib.config.WebUrlConfig;
import com.lib.utils.SPManager;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings and the update dialog. */
public class SettingsTest extends AppTestBase {

    @Test
    public void settingsRowsOpenTheirPages() {
        // Logs in with this mobile number before the activity is built, so the screen starts with
        // a user in place.
        login("13800000002");
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that the rows needing the phone or storage permission act at once
        // instead of asking.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.0.0 Build1", ((TextView) a.findViewById(R.id.set_version)).getText().toString());

        // click returns the intent of the activity the tap started, or null when it started none.
        Intent about = click(a, R.id.set_btn_about);
        assertEquals(WebActivity.class.getName(), about.getComponent().getClassName());
        assertEquals("关于我们", about.getStringExtra(WebExplorerFragment.EXTRA_TITLE));
        assertEquals(WebUrlConfig.USER_AGREEMENT, click(a, R.id.set_btn_xieyi).getStringExtra(WebExplorerFragment.EXTRA_URL));
        assertEquals(WebUrlConfig.PRIVACY_AGREEMENT,
                click(a, R.id.set_btn_private).getStringExtra(WebExplorerFragment.EXTRA_URL));
        // The customer-service row dials straight away: ACTION_CALL with a tel: URI built from the
        // set_customer_service string.
        Intent call = click(a, R.id.set_btn_service);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + a.getString(R.string.set_customer_service), call.getDataString());
        // Feedback opens through a QMUI fragment host, which names its fragment under the
        // "qmui_intent_dst_fragment_name" extra.
        assertEquals(FeedBackFragment.class.getName(), click(a, R.id.set_btn_feedback)
                .getStringExtra("qmui_intent_dst_fragment_name"));
        // Clearing the cache starts no activity, so only the start of the latest toast's text is
        // checked.
        click(a, R.id.set_btn_clear_cache);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已清理缓存"));

        // The intent from the function-usage row is fed into a new FunUsageActivity, so it starts
        // with the same extras a real start would give it.
        Intent notes = click(a, R.id.set_fun_usage);
        FunUsageActivity fun = Robolectric.buildActivity(FunUsageActivity.class, notes).setup().get();
        RecyclerView list = findRecycler(fun.getWindow().getDecorView());
        // The entries come from the server after start-up, so this waits until the adapter exists
        // and holds exactly three.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // A RecyclerView binds no rows until it is measured and laid out; an exact 1080 by 1920
        // pass gives it room for the rows that texts then reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue(texts(list).contains("1.2.0主要更新"));
        // Reads the model behind position 2 from the adapter, not the row view, to check its
        // version field itself.
        assertEquals("1.0.0", ((VersionFunBean.VFunctionBean) ((BaseQuickAdapter<?, ?>) list.getAdapter()).getItem(2))
                .getVersion());
    }

    @Test
    public void updateCheckShowsDialogAndLaterDismisses() {
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(a, R.id.set_btn_update);
        // The version check goes over the network, so the dialog appears only after the answer has
        // arrived.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The check request must name the app type as 2 in its JSON body.
        assertTrue(server.lastBody(UrlConfig.CHECK_VERSION).contains("\"appType\":2"));
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("问诊体验优化"));
        // The left button is the one that puts the update off: it closes the dialog and saves
        // today's date, as eight digits of year, month and day, under "remind_later".
        dialog.findViewById(R.id.tv_left_text).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), SPManager.sGetString("remind_later"));
    }

    @Test
    public void updateDownloadsWithProgressThenInstalls() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric runs no services: bind FileDownloader's download service as Android would.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class),
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get()
                        .onBind(new Intent()));
        Activity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // With the second argument true the dialog hides its left button, as the next assert
        // shows, leaving only the download.
        UpdateDialog dialog = new UpdateDialog(a, true, "新版本", server.url() + "/static/apk/1.2.0.apk", "update");
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_left_text).getVisibility());
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // AndPermission's storage check, run in place
        // The right button starts the permission check and then the download of the APK from the
        // server.
        dialog.findViewById(R.id.tv_right_text).performClick();
        // FileDownloader hands its messages to the main thread at short delays: let the clock run while waiting.
        for (long end = System.currentTimeMillis() + 10000; shadowOf(app).peekNextStartedActivity() == null; ) {
            // The deadline is ten seconds of wall time; each pass advances the looper clock by 50
            // ms, so a download whose posts need 2 seconds of looper time takes about 40 passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        // Getting, unlike peeking, takes the install intent off the queue; its type marks the file
        // as an Android package.
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The progress label and row stay visible after the install starts, with the text ending
        // in a percent sign.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_cur_progress)).getText().toString().endsWith("%"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_progress).getVisibility());
    }

    /**
     * Moves the clock before the tap and idles after it, so the started activity is already queued
     * when it is read.
     */
    private static Intent click(Activity a, int id) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        a.findViewById(id).performClick();
        idle();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Depth-first search in child order: returns the first RecyclerView found, the root itself
     * included, or null when there is none.
     */
    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findRecycler(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
