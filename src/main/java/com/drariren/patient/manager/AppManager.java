/*
 * Process-wide singleton that launches app screens: login, an in-app web page, an image preview
 * and an external map. Every goWeb overload ends in the five-argument version, with "" for a
 * missing title or flag and true for showTitle. The web screen reads its url, title, flag and
 * title visibility from a Bundle keyed by WebExplorerFragment constants.
 */
package com.drariren.patient.manager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.drariren.patient.activity.ActivityImagePreview;
import com.drariren.patient.activity.LoginActivity;
import com.drariren.patient.activity.WebActivity;
import com.drariren.patient.fragment.WebExplorerFragment;
import com.lib.utils.CommonUtil;

import java.util.ArrayList;

/**
 * 应用层业务管理器
 */

public class AppManager {

    /**
     * volatile makes the fully built instance visible to other threads under the double-checked
     * locking below.
     */
    private volatile static AppManager instance = null;

    private AppManager() {
    }

    //双重校验
    public static AppManager getInstance() {
        // The unsynchronized first check skips locking once the instance exists. The check inside
        // the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public void goLogin(Context context) {
        CommonUtil.startActivity(context, LoginActivity.class);
    }

    public void goWeb(Context context, String url, String title) {
        goWeb(context, url, title, "", true);
    }

    public void goWeb(Context context, String url, String title, String flag) {
        goWeb(context, url, title, flag, true);
    }

    public void goWeb(Context context, String url) {
        goWeb(context, url, "", "", true);
    }

    public void goWeb(Context context, String url, String title, String flag, boolean showTitle) {
        Bundle bundle = new Bundle();
        bundle.putString(WebExplorerFragment.EXTRA_URL, url);
        bundle.putString(WebExplorerFragment.EXTRA_TITLE, title);
        bundle.putString(WebExplorerFragment.WEB_FLAG, flag);
        bundle.putBoolean(WebExplorerFragment.SHOW_TITLE, showTitle);

        CommonUtil.startActivity(context, WebActivity.class, bundle);
    }

    public void imagePreview(Context context, ArrayList<String> images) {
        Intent intent = new Intent(context, ActivityImagePreview.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("list", images);
        // The preview always opens at the first image.
        bundle.putInt("position", 0);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * Builds a geo URI from coordinates, zoom and query. Latitude 30.5, longitude 114.3, zoom 15
     * and query "x" give "geo:30.5,114.3?z=15?q=x".
     */
    private void navigation(Context context, double latSource, double lngSource, int zoom, String query) {
        Uri uri = Uri.parse(new StringBuffer()
                .append("geo:")
                .append(latSource).append(",")
                .append(lngSource).append("?")
                .append("z=").append(zoom).append("?")
                .append("q=").append(query)
                .toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }

    public void goMap(Context context, String address, String x, String y) {

        // x comes before y in the URI, so "30.5", "114.3" and address "A" give
        // "geo:30.5,114.3?q=A".
        Uri uri = Uri.parse(new StringBuffer()
                .append("geo:")
                .append(x).append(",")
                .append(y).append("?")
                .append("q=").append(address)
                .toString());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
    }
}
