/*
 * Wraps private-mode SharedPreferences files by name. An instance stores only that name and looks
 * the file up again through ApplicationHolder's context on each read or write, so making a new
 * instance per call, as the statics do, keeps no loaded state. Writes use apply, which updates
 * memory at once and saves to disk in the background.
 */
package com.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具。字符串取不到时返回""
 * The s* statics use one default file; get(name) works on a named file.
 */
public class SPManager {

    private static final String DEFAULT_NAME = "sp_default";
    /**
     * Passed to getSharedPreferences; calls with the same name share one file.
     */
    private String mName;

    private SPManager(String name) {
        mName = name;
    }

    public static SPManager get(String spName) {
        return new SPManager(spName);
    }

    private SharedPreferences sp() {
        return ApplicationHolder.getContext().getSharedPreferences(mName, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return sp().getString(key, "");
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public int getInt(String key) {
        // A missing int reads as 0, so a stored 0 and no value look alike.
        return sp().getInt(key, 0);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void sPutString(String key, String value) {
        get(DEFAULT_NAME).putString(key, value);
    }

    public static String sGetString(String key) {
        return get(DEFAULT_NAME).getString(key);
    }

    public static void sPutBoolean(String key, boolean value) {
        get(DEFAULT_NAME).putBoolean(key, value);
    }

    public static boolean sGetBoolean(String key) {
        // A missing key reads as false.
        return sGetBoolean(key, false);
    }

    public static boolean sGetBoolean(String key, boolean defValue) {
        return get(DEFAULT_NAME).getBoolean(key, defValue);
    }

    public static void sPutInt(String key, int value) {
        get(DEFAULT_NAME).putInt(key, value);
    }

    public static int sGetInt(String key) {
        return get(DEFAULT_NAME).getInt(key);
    }
}
