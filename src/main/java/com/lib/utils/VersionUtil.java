/*
 * Answers Android API level checks and decides whether a server version name is newer than the
 * local one.
 */
package com.lib.utils;

import android.os.Build;

/**
 * 版本工具
 */
public class VersionUtil {

    public static boolean hasLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /**
     * 服务器版本是否比本地新。Dotted numbers are compared part by part, so "1.10.0" is newer than
     * "1.9.3"; a missing part counts as 0 and a non-numeric part as 0.
     */
    public static boolean isNewVersionName(String localVersion, String remoteVersion) {
        if (remoteVersion == null) {
            return false;
        }
        // A null local version has no parts, so every local part reads as 0 and any non-zero
        // remote part makes the remote version newer.
        String[] local = localVersion == null ? new String[0] : localVersion.split("\\.");
        String[] remote = remoteVersion.split("\\.");
        for (int i = 0; i < Math.max(local.length, remote.length); i++) {
            int l = i < local.length ? toInt(local[i]) : 0;
            int r = i < remote.length ? toInt(remote[i]) : 0;
            if (r != l) {
                // The first differing part decides, and later parts are never looked at.
                return r > l;
            }
        }
        // Versions that are equal after padding, such as "1.2" against "1.2.0", do not count as
        // newer.
        return false;
    }

    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
