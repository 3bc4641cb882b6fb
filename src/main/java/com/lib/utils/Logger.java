/*
 * Forwards to android.util.Log. e uses the fixed tag "Logger" and the others use the caller's tag,
 * while String.valueOf prints a null message as "null".
 */
package com.lib.utils;

/**
 * 日志
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }
}
