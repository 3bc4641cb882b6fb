/*
 * A lazily created single instance hands out the path of the shared Pictures directory, and it
 * creates the directory first when it is absent.
 */
package com.drariren.patient.util;

import android.os.Environment;

import java.io.File;

/**
 * Directories on the shared storage.
 */
public class FileSDCardUtil {
    private static FileSDCardUtil sInstance;

    private FileSDCardUtil() {
    }

    /**
     * synchronized, so two threads calling this for the first time at once cannot create two
     * instances.
     */
    public static synchronized FileSDCardUtil getInstance() {
        if (sInstance == null) {
            sInstance = new FileSDCardUtil();
        }
        return sInstance;
    }

    /**
     * 公共图片目录，不存在时创建
     */
    public String getPublickDiskImagePicDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
