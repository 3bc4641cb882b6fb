/*
 * A static list of activities, kept in the order they were added and used as an app-wide stack.
 * Callers add and remove activities themselves. removeAll finishes every activity still listed,
 * and getCurrentActivity returns the last one added.
 */
package com.lib.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity栈管理
 */
public class ActivityTool {

    private static final List<Activity> sActivities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        sActivities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        sActivities.remove(activity);
    }

    /**
     * 结束所有Activity
     */
    public static void removeAll() {
        // Iterating over a copy lets the list change during the loop without a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(sActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once instead of waiting for each activity to remove itself.
        sActivities.clear();
    }

    /**
     * The most recently added activity that is still open, or null.
     */
    public static Activity getCurrentActivity() {
        if (sActivities.isEmpty()) {
            return null;
        }
        return sActivities.get(sActivities.size() - 1);
    }
}
