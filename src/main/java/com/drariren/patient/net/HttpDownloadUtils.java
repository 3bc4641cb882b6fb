/*
 * Streams a URL's content into a new file in the app's private storage, named from the current
 * time in milliseconds plus the URL's extension.
 */
package com.drariren.patient.net;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 类描述：文件下载工具类
 */
public class HttpDownloadUtils {
    public static void downloadMaxFile(String savePath) {


    }

    /**
     * Throws on a malformed URL, a failed connection or a failed write; if urlStr has no dot,
     * substring(-1) throws before any connection is opened.
     */
    public static void download(String urlStr, Context context) throws Exception {
        // For example, a URL ending in /files/report.pdf gives the extension .pdf and a file named
        // Cache_ followed by the millisecond timestamp and .pdf.
        URL url = new URL(urlStr);

        // 从urlStr中获取到文件的extension
        String fileExtension = urlStr
                .substring(urlStr.lastIndexOf("."));

        // 建立链接
        InputStream in = url.openStream();
        // The nested finally blocks close the output file first and then the input stream, even
        // when copying fails partway.
        try {

            // 以当前时间戳命名文件，存储到应用私有目录中
            FileOutputStream fos = context.openFileOutput("Cache_" + System.currentTimeMillis() + fileExtension,
                    Context.MODE_PRIVATE);
            try {

                int b = 0;
                byte[] buffer = new byte[1024];

                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // b bytes actually read, so a short last chunk adds no stale buffer data.
                while ((b = in.read(buffer)) > 0) {
                    fos.write(buffer, 0, b);
                }
            } finally {
                fos.close();
            }
        } finally {
            in.close();
        }
    }

}
