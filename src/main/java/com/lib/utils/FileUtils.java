/*
 * Takes the name part of a path and copies a file byte for byte into a directory through a 4 KB
 * buffer. Both streams are closed in finally through close, which only logs its own errors, so
 * those errors never change copyFile's result.
 */
package com.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 带后缀的文件名，如 "/a/b/c.jpg" 得到 "c.jpg"
     */
    public static String getFileNameWithSuffix(String path) {
        // Without a separator, lastIndexOf is -1 and the whole path comes back; a trailing
        // separator gives "".
        return path.substring(path.lastIndexOf(File.separatorChar) + 1);
    }

    /**
     * 复制文件到目录dir下，命名为name
     *
     * @return 是否成功
     */
    public static boolean copyFile(File source, String dir, String name) {
        File target = new File(dir, name);
        // If mkdirs fails, opening the output stream throws and the copy returns false.
        target.getParentFile().mkdirs();
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[4096];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
