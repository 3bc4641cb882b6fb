package io.rong.imkit;

import android.content.Context;

/**
 * Part of the stand-in for RongCloud IMKit: finds the IMKit resources (rc_*, under stubs/rong/res, merged
 * into the app's resources) by name, as the stand-in has no R class of its own.
 */
public final class ResId {
    private ResId() {
    }

    public static int of(Context context, String type, String name) {
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            throw new IllegalStateException("missing resource " + type + "/" + name);
        }
        return id;
    }

    public static int layout(Context context, String name) {
        return of(context, "layout", name);
    }

    public static int id(Context context, String name) {
        return of(context, "id", name);
    }

    public static String string(Context context, String name) {
        return context.getString(of(context, "string", name));
    }
}
