/*
 * Runs the app from launch to the main screen and prints what each screen shows instead of
 * asserting on it. The order is fixed: the agreement shown by LauncherActivity must be accepted
 * before the launcher starts the login screen, and the login screen must have started an activity
 * before the main screen can be built. next turns the intent an activity started into that
 * activity, built by Robolectric, and tabs finds the main screen's tab segment.
 */
package com.drariren.patient;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.drariren.patient.activity.LauncherActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): plays the host's part. Starts the stand-in backend and the app the way Android does
 * (MyApplication, then LauncherActivity), accepts the agreement and prints the screen it reaches; then lets the
 * one-tap login of that screen run through the stand-ins and prints the main screen.
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // The agreement dialog is already showing once the launcher's setup returns, so the latest
        // dialog is that one.
        Dialog agreement = ShadowDialog.getLatestDialog();
        print("agreement dialog", texts(agreement.getWindow().getDecorView()));
        agreement.findViewById(R.id.dialog_btn_positive).performClick();
        idle();
        Activity login = next(launcher);
        print(login.getClass().getSimpleName() + " (one-tap login; the JVerification stand-in draws no page)", "");
        // The one-tap login finishes asynchronously; the main screen's intent is queued only once
        // it has.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Activity main = next(login);
        // tabs returns null until the tab segment holds at least one tab, so this waits for the
        // tabs to be added.
        waitUntil(() -> tabs(main.getWindow().getDecorView()) != null);
        idle();
        print(main.getClass().getSimpleName(), texts(main) + "tabs: " + tabs(main.getWindow().getDecorView()));
    }

    /**
     * Loads the started activity's class by name and builds it with the same intent; a class that
     * cannot be found fails the run with an AssertionError.
     */
    private static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Returns the tab texts joined by single spaces, for example "a b" for two tabs, or null for a
     * segment without tabs, in which case its children are not searched.
     */
    private static String tabs(View view) {
        if (view instanceof QMUITabSegment) {
            QMUITabSegment segment = (QMUITabSegment) view;
            StringBuilder out = new StringBuilder();
            for (int i = 0; i < segment.getTabCount(); i++) {
                out.append(segment.getTab(i).getText()).append(' ');
            }
            return segment.getTabCount() > 0 ? out.toString().trim() : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String found = tabs(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void print(String screen, String texts) {
        System.out.println("=== " + screen + " ===\n" + texts);
    }
}
