/*
 * Gathers small helpers that the app's screens call directly: a click debounce kept in one static
 * timestamp, Intent launches for activities and the package installer, short text formatters, a
 * view snapshot, stopping pull-to-refresh, and unread and read-time updates on the RongIMClient
 * singleton. Only the debounce keeps state between calls.
 */
package com.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 通用工具
 */
public class CommonUtil {

    private static final long CLICK_INTERVAL = 500;
    /**
     * Shared by every caller, so a click on one view within 500 ms of an accepted click on another
     * view is also reported as repeated.
     */
    private static long sLastClickTime;

    /**
     * 防止重复点击：距上次点击不足500毫秒时返回true，此次点击应忽略
     */
    public static boolean onClick() {
        long now = SystemClock.uptimeMillis();
        // Zero means no click yet, and a stored time ahead of now never blocks. For example, with
        // clicks at 1000, 1300 and 1600 ms, the second returns true without updating the stored
        // time, so the third, 600 ms after 1000, passes.
        if (sLastClickTime != 0 && now >= sLastClickTime && now - sLastClickTime < CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    /**
     * The bundle becomes the intent's extras.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a non-Activity context, such as the application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 补足两位，如 5 得到 "05"
     */
    public static String dateStr(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    /**
     * 年龄：满一岁显示"X岁"，不满一岁显示"X个月"，不满一个月显示"X天"
     */
    public static String getAgeStr(int years, int months, int days) {
        // Years win over months and months over days, so (1, 5, 3) gives "1岁" and (0, 0, 12) gives
        // "12天".
        if (years > 0) {
            return years + "岁";
        }
        if (months > 0) {
            return months + "个月";
        }
        return days + "天";
    }

    /**
     * 职业类型名称
     */
    public static String getProfessionTypeName(int type) {
        switch (type) {
            case 1:
                return "医生";
            case 2:
                return "护士";
            case 3:
                return "药师";
            default:
                return "";
        }
    }

    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk，通过 packageName + ".FileProvider" 共享文件
     */
    public static void installAPK(Context context, String apkPath) {
        File file = new File(apkPath);
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // covers the file's directory.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".FileProvider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri, and NEW_TASK allows the launch
        // from a non-Activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 把View绘制成图片，使用View当前的尺寸
     */
    public static Bitmap createBitmapFromView(View view) {
        // createBitmap rejects a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 结束下拉刷新
     */
    public static void refreshLayout(SwipeRefreshLayout refreshLayout) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 清除与targetId的会话未读数（单聊与群聊）
     */
    public static void clearUnread(String targetId) {
        // The callbacks are null, so the results of these clears are not reported back.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.GROUP, targetId, null);
    }

    /**
     * 标记消息已读。The id is the IM message id the notice carries; one that is not a number
     * names no local message and is skipped.
     */
    public static void clearMessagesReadId(String messageId) {
        try {
            RongIMClient.getInstance().setMessageReadTime(Long.parseLong(messageId), System.currentTimeMillis(), null);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
