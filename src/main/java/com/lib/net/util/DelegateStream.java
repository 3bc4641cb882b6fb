/*
 * Wraps a response stream so that each read that returns data adds the bytes read to a running
 * count. It then reports the total, that count, the percent and the URL to an IProgress, on
 * whatever thread is reading.
 */
package com.lib.net.util;

import com.lib.net.callback.IProgress;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取响应时报告进度
 */
public class DelegateStream extends FilterInputStream {

    private IProgress mProgress;
    private long mTotal;
    private long mCurrent;
    private String mUrlPath;

    private DelegateStream(IProgress progress, InputStream in, long total, String urlPath) {
        super(in);
        mProgress = progress;
        mTotal = total;
        mUrlPath = urlPath;
    }

    /**
     * Without a progress listener the stream is returned as it is.
     */
    public static InputStream getStream(IProgress progress, InputStream in, long total, String urlPath) {
        // Without a listener there is nothing to report, so no wrapper is created.
        if (progress == null) {
            return in;
        }
        return new DelegateStream(progress, in, total, urlPath);
    }

    @Override
    public int read() throws IOException {
        int b = super.read();
        // A result of -1 marks the end of the stream and is not counted as a byte.
        if (b != -1) {
            update(1);
        }
        return b;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        // count is -1 at the end of the stream and can be 0 when len is 0; only positive counts
        // move the progress.
        if (count > 0) {
            update(count);
        }
        return count;
    }

    /**
     * The percent stays 0 while the total length is unknown (-1).
     */
    private void update(int count) {
        mCurrent += count;
        // Example: with a total of 200, after 50 bytes the percent is 25.0. With a total of 0 or
        // -1 it stays 0, so nothing is ever divided by zero.
        float percent = mTotal > 0 ? mCurrent * 100f / mTotal : 0;
        mProgress.update(mTotal, mCurrent, percent, mUrlPath);
    }
}
