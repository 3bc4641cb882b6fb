package com.drariren.patient.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The screens draw under a translucent status bar, so title bars are moved down by its height.
 */
public class StatusBarUtils {
    /**
     * Views already moved down; a view whose init runs again is not moved twice.
     */
    private static final Set<View> sFitted = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    public static int getStatusBarHeight(Context context) {
        return QMUIStatusBarHelper.getStatusbarHeight(context);
    }

    /**
     * 给标题栏加上状态栏高度的顶部内边距（固定高度的同时加高）
     */
    public static void setStatusBarView(Context context, View... views) {
        int height = getStatusBarHeight(context);
        for (View view : views) {
            if (view == null || !sFitted.add(view)) {
                continue;
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp != null && lp.height > 0) {
                lp.height += height;
                view.setLayoutParams(lp);
            }
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
        }
    }
}
