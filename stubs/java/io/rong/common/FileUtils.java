package io.rong.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for RongCloud's SDK file helper (io.rong.common.FileUtils): copies a file into a folder.
 */
public class FileUtils {
    /** Copies src to dirPath/fileName, creating the folder; returns the new file, or null on failure. */
    public static File copyFile(File src, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs()) {
            RLog.e("FileUtils", "cannot create " + dirPath);
            return null;
        }
        File dst = new File(dir, fileName);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return dst;
        } catch (IOException e) {
            RLog.e("FileUtils", "copyFile", e);
            return null;
        }
    }
}
