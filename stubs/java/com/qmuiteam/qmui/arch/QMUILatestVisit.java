package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.qmuiteam.qmui.arch.annotation.LatestVisitRecord;
import com.qmuiteam.qmui.arch.first.FirstFragmentFinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Stand-in for QMUI arch's QMUILatestVisit (the QMUI arch library is not served by a registry).
 * Records in SharedPreferences the last resumed @LatestVisitRecord activity, with the fragment it showed and
 * that fragment's plain arguments, and rebuilds an intent to it.
 */
public class QMUILatestVisit {
    private static final String SP_NAME = "qmui_latest_visit";
    private static final String KEY_ACTIVITY = "activity";
    private static final String KEY_FRAGMENT = "fragment";
    private static final String KEY_ARGS = "args";

    /**
     * Intent to the last recorded visit, or null when none was recorded.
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
        int fragmentId = sp.getInt(KEY_FRAGMENT, FirstFragmentFinder.NO_ID);
        if (fragmentId != FirstFragmentFinder.NO_ID && QMUIFragmentActivity.class.isAssignableFrom(activityClass)) {
            FirstFragmentFinder finder = QMUIFragmentActivity.finderOf(activityClass);
            Class<? extends QMUIFragment> fragmentClass = finder == null ? null : finder.getFragmentClassById(fragmentId);
            if (fragmentClass != null) {
                return QMUIFragmentActivity.intentOf(activity, (Class<? extends QMUIFragmentActivity>) activityClass,
                        fragmentClass, fromJson(sp.getString(KEY_ARGS, null)));
            }
        }
        return new Intent(activity, activityClass);
    }

    static void record(Activity activity) {
        if (activity.getClass().getAnnotation(LatestVisitRecord.class) == null) {
            return;
        }
        int fragmentId = FirstFragmentFinder.NO_ID;
        String args = null;
        if (activity instanceof QMUIFragmentActivity) {
            QMUIFragment fragment = ((QMUIFragmentActivity) activity).getCurrentFragment();
            FirstFragmentFinder finder = QMUIFragmentActivity.finderOf(activity.getClass());
            if (fragment != null && finder != null) {
                fragmentId = finder.getIdByFragmentClass(fragment.getClass());
                args = toJson(fragment.getArguments());
            }
        }
        activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_ACTIVITY, activity.getClass().getName())
                .putInt(KEY_FRAGMENT, fragmentId)
                .putString(KEY_ARGS, args)
                .apply();
    }

    // Only String, boolean, int, long, float and double arguments are kept.
    private static String toJson(Bundle args) {
        if (args == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            for (String key : args.keySet()) {
                Object value = args.get(key);
                String type = value instanceof String ? "s" : value instanceof Boolean ? "b"
                        : value instanceof Integer ? "i" : value instanceof Long ? "l"
                        : value instanceof Float ? "f" : value instanceof Double ? "d" : null;
                if (type != null) {
                    json.put(key, new JSONObject().put("t", type).put("v", String.valueOf(value)));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return json.toString();
    }

    private static Bundle fromJson(String text) {
        if (text == null) {
            return null;
        }
        Bundle args = new Bundle();
        try {
            JSONObject json = new JSONObject(text);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject item = json.getJSONObject(key);
                String v = item.getString("v");
                switch (item.getString("t")) {
                    case "s": args.putString(key, v); break;
                    case "b": args.putBoolean(key, Boolean.parseBoolean(v)); break;
                    case "i": args.putInt(key, Integer.parseInt(v)); break;
                    case "l": args.putLong(key, Long.parseLong(v)); break;
                    case "f": args.putFloat(key, Float.parseFloat(v)); break;
                    case "d": args.putDouble(key, Double.parseDouble(v)); break;
                    default: break;
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return args;
    }
}
