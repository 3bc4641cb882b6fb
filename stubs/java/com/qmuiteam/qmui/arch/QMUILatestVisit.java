package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

/**
 * Stand-in for QMUI arch's QMUILatestVisit (the QMUI arch library is not served by a registry).
 * Records in SharedPreferences the last resumed @LatestVisitRecord activity and, for a fragment activity, the
 * fragment it showed when that fragment's class carries @LatestVisitRecord too; rebuilds an intent to it.
 */
public class QMUILatestVisit {
    private static final String SP_NAME = "qmui_latest_visit";
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_FRAGMENT = "fragment";

    /**
     * Intent to the last recorded visit, or null when none was recorded (for a fragment activity: when no fragment
     * of it was recorded).
     */
    @SuppressWarnings("unchecked")
    public static Intent intentOfLatestVisit(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String activityName = sp.getString(KEY_ACTIVITY, null);
        if (activityName == null) {
            return null;
        }
        Class<?> activityClass;
        try {
            activityClass = Class.forName(activityName);
        } catch (ClassNotFoundException e) {
            return null;
        }
        if (!QMUIFragmentActivity.class.isAssignableFrom(activityClass)) {
            return new Intent(activity, activityClass);
        }
        FirstFragmentFinder finder = QMUIFragmentActivity.finderOf(activityClass);
        int fragmentId = sp.getInt(KEY_FRAGMENT, FirstFragmentFinder.NO_ID);
        Class<? extends QMUIFragment> fragmentClass = finder == null || fragmentId == FirstFragmentFinder.NO_ID
                ? null : finder.getFragmentClassById(fragmentId);
        return fragmentClass == null ? null : QMUIFragmentActivity.intentOf(activity,
                (Class<? extends QMUIFragmentActivity>) activityClass, fragmentClass);
    }

    static void record(Activity activity) {
        if (activity.getClass().getAnnotation(LatestVisitRecord.class) == null) {
            return;
        }
        int fragmentId = FirstFragmentFinder.NO_ID;
        if (activity instanceof QMUIFragmentActivity) {
            QMUIFragment fragment = ((QMUIFragmentActivity) activity).getCurrentFragment();
            FirstFragmentFinder finder = QMUIFragmentActivity.finderOf(activity.getClass());
            if (fragment != null && finder != null
                    && fragment.getClass().getAnnotation(LatestVisitRecord.class) != null) {
                fragmentId = finder.getIdByFragmentClass(fragment.getClass());
            }
        }
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACTIVITY, activity.getClass().getName())
                .putInt(KEY_FRAGMENT, fragmentId)
                .apply();
    }
}
