/*
 * Downloads one URL into dirPath/fileName on a new thread and reports through Kotlin function
 * callbacks. Every callback is posted through one main-thread Handler, so the callbacks arrive in
 * order. onStart comes first, then any progress, then onComplete on success or onError with the
 * caught exception.
 */
package com.drariren.patient.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Plain HttpURLConnection download, used when FileDownloader fails. The file is written on a
 * background thread; every callback runs on the main thread, so callers may touch views.
 */
public class FileDownloadUtil {
    public static final FileDownloadUtil INSTANCE = new FileDownloadUtil();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileDownloadUtil() {
    }

    /**
     * @param onProgress (已下载字节, 总字节)
     */
    public void download(final String url, final String dirPath, final String fileName,
                         final Function0<Unit> onStart, final Function2<Long, Long, Unit> onProgress,
                         final Function0<Unit> onComplete, final Function1<Throwable, Unit> onError) {
        mainHandler.post(() -> onStart.invoke());
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                File dir = new File(dirPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                // A status other than 200 becomes an exception, and onError reports it with the
                // status code in its message.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IllegalStateException("HTTP " + connection.getResponseCode());
                }
                // getContentLength gives -1 when the server sends no length or the length exceeds
                // the int range. total is then non-positive, and no progress is ever posted.
                final long total = connection.getContentLength();
                long current = 0;
                int lastPercent = -1;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        current += len;
                        // Progress is posted only when the whole percent changes, so there are at
                        // most about 101 posts. With total 1,000,000, the first 8,192-byte chunk
                        // gives 0 and is posted because lastPercent starts at -1. The next post
                        // comes with the second chunk at 16,384 bytes, which is 1 percent.
                        int percent = total > 0 ? (int) (current * 100 / total) : -1;
                        if (total > 0 && percent != lastPercent) {
                            lastPercent = percent;
                            final long cur = current;
                            mainHandler.post(() -> onProgress.invoke(cur, total));
                        }
                    }
                }
                // Posted after try-with-resources has closed both streams, so the file is fully
                // written by the time onComplete runs.
                mainHandler.post(() -> onComplete.invoke());
            } catch (final Exception e) {
                mainHandler.post(() -> onError.invoke(e));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }
}
