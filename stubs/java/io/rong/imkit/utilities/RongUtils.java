package io.rong.imkit.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Stand-in for RongCloud IMKit's utilities (io.rong.imkit.utilities.RongUtils): where saved pictures go.
 */
public class RongUtils {
    /** The public Pictures folder of the device, sub-folder named after the app; created when missing. */
    public static String getImageSavePath(Context context) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        File target = new File(dir, context.getPackageName());
        if (!target.exists()) {
            target.mkdirs();
        }
        return target.getAbsolutePath();
    }
}
