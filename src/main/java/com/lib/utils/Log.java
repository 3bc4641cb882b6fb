/*
 * Logs at error level under the tag "Log"; a null message prints as "null".
 */
package com.lib.utils;

/**
 * 调试日志
 */
public class Log {

    private static final String TAG = "Log";

    public static void se(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
