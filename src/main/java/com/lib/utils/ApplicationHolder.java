package com.lib.utils;

import android.app.Application;
import android.content.Context;

/**
 * 获取Application的Context，不需要初始化
 */
public class ApplicationHolder {

    /**
     * Asked of the framework on every call rather than kept, so it is always the running
     * application.
     */
    public static Context getContext() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
