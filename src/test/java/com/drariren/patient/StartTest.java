/*
 * Checks where LauncherActivity leads. A fresh start shows the agreement dialog, and only its
 * positive button lets the launcher go on to LoginActivity and finish. With a logged-in user the
 * launcher starts MainActivity instead. A HolderActivity opened on its own with one fragment falls
 * back to the home fragment on back, and a later launch still goes to the main screen.
 */
package com.drariren.patient;

import android.app.Activity;
import android.app.Dialog;

import com.drariren.patient.fragment.FeedBackFragment;
import com.drariren.patient.fragment.home.HomeFragment;

import com.drariren.patient.activity.HolderActivity;
import com.drariren.patient.activity.LauncherActivity;
import com.drariren.patient.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The agreement dialog until accepted, then the login screen or the main screen. */
public class StartTest extends AppTestBase {

    @Test
    public void agreementThenLoginScreenWhenLoggedOut() {
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.dialog_tv_content).performClick();     // reading the text is no consent
        // Peeking leaves the queue as it is, so a started activity would still be seen by the
        // check below.
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        dialog.findViewById(R.id.dialog_btn_positive).performClick();
        // Idles the looper so the work posted by the button has run before the next activity is
        // read.
        idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void mainScreenWhenLoggedIn() {
        // With a user logged in, the launcher starts MainActivity at once; no dialog is touched
        // here.
        login("13800000001");
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    /** A page opened alone (as from a push) goes back to the home page; pages of no recorded fragment are no start. */
    @Test
    public void aLoneHolderPageGoesBackHomeAndIsNoStartPage() {
        login("13800000001");
        // HolderActivity.of builds the intent that names FeedBackFragment, as a page opened on its
        // own would receive it.
        HolderActivity holder = Robolectric.buildActivity(HolderActivity.class,
                HolderActivity.of(RuntimeEnvironment.getApplication(), FeedBackFragment.class)).setup().get();
        holder.onBackPressed();
        idle();
        assertTrue(holder.getCurrentFragment() instanceof HomeFragment);
        // A launch after that still goes to MainActivity, so the lone page was not recorded as a
        // place to start from.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }
}
