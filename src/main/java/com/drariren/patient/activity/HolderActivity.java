/*
 * Hosts the app's fragments on the QMUI framework. The annotations make HomeFragment the default
 * first fragment and have the last visited fragment recorded. The static factories build intents
 * naming a fragment class and optional arguments, and the web explorer variants fill in the page
 * address, a title and the title-visibility flag. onCreate switches the status bar to light mode.
 * The root view is replaced by CustomRootView, which holds the fragment container under the id the
 * framework supplies.
 */
package com.drariren.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.drariren.patient.base.BaseFragmentActivity;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.drariren.patient.fragment.home.HomeFragment;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.qmuiteam.qmui.arch.QMUIFragmentActivity;
import com.qmuiteam.qmui.arch.annotation.DefaultFirstFragment;
import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * The recorded latest visit is what LauncherActivity reads through QMUILatestVisit to reopen the
 * last screen.
 */
@DefaultFirstFragment(HomeFragment.class)
@LatestVisitRecord
public class HolderActivity extends BaseFragmentActivity {
    public static Intent of(Context context, Class<? extends QMUIFragment> fragmentClass) {
        return QMUIFragmentActivity.intentOf(context, HolderActivity.class, fragmentClass);
    }

    public static Intent of(Context context, Class<? extends QMUIFragment> fragmentClass, Bundle argv) {
        return QMUIFragmentActivity.intentOf(context, HolderActivity.class, fragmentClass, argv);
    }

    /**
     * Sets the title flag to true, so the fragment is told to show the given title.
     */
    public static Intent createWebExplorerIntent(Context context, String url, String title) {
        Bundle argv = new Bundle();
        argv.putString(WebExplorerFragment.EXTRA_URL, url);
        argv.putString(WebExplorerFragment.EXTRA_TITLE, title);
        argv.putBoolean(WebExplorerFragment.SHOW_TITLE, true);
        return of(context, WebExplorerFragment.class, argv);
    }

    /**
     * Sets the title flag to false and supplies no title.
     */
    public static Intent createWebExplorerIntent(Context context, String url) {
        Bundle argv = new Bundle();
        argv.putString(WebExplorerFragment.EXTRA_URL, url);
        argv.putBoolean(WebExplorerFragment.SHOW_TITLE, false);
        return of(context, WebExplorerFragment.class, argv);
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }


    /**
     * The framework passes the id it will use for fragment transactions, so the container must
     * carry exactly that id.
     */
    protected RootView onCreateRootView(int fragmentContainerId) {
        return new CustomRootView(this, fragmentContainerId);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    class CustomRootView
            extends RootView {
        private FragmentContainerView fragmentContainer;

        public CustomRootView(Context context, int fragmentContainerId) {
            super(context, fragmentContainerId);
            this.fragmentContainer = new FragmentContainerView(context);
            this.fragmentContainer.setId(fragmentContainerId);
            // Both -1 values equal MATCH_PARENT, so the container fills the root view.
            addView(this.fragmentContainer, new FrameLayout.LayoutParams(-1, -1));
        }


        /**
         * Returns the container created in the constructor under the framework's id.
         */
        public FragmentContainerView getFragmentContainerView() {
            return this.fragmentContainer;
        }
    }
}
