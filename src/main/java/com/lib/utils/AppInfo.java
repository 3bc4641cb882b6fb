/*
 * Reads this app's version name and code from the package manager once, when the class is first
 * used. If that fails, both keep their defaults, null and 0.
 */
package com.lib.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 应用版本信息，读取自安装包
 */
public class AppInfo {

    public static String versionName;
    public static int versionCode;

    static {
        try {
            Context context = ApplicationHolder.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
