package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for QMUI arch's QMUISwipeBackActivityManager (the QMUI arch library is not served by a registry).
 * Initialised from the Application, it keeps the app's activities from their creation to their destruction, so a
 * page knows whether another activity of the app lies below it.
 */
public final class QMUISwipeBackActivityManager implements Application.ActivityLifecycleCallbacks {
    private static QMUISwipeBackActivityManager sInstance;
    private final List<Activity> mActivityStack = new ArrayList<>();

    public static void init(Application application) {
        sInstance = new QMUISwipeBackActivityManager();
        application.registerActivityLifecycleCallbacks(sInstance);
    }

    public static QMUISwipeBackActivityManager getInstance() {
        if (sInstance == null) {
            throw new IllegalAccessError("Call QMUISwipeBackActivityManager.init(Application) in the Application");
        }
        return sInstance;
    }

    /**
     * Whether another activity of the app lies below the top one.
     */
    public boolean canSwipeBack() {
        return mActivityStack.size() > 1;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivityStack.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivityStack.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
