/*
 * A lazily created, process-wide singleton around a cached thread pool: each runnable takes an
 * idle pool thread or a new one, so tasks run at once and concurrently rather than waiting in a
 * queue.
 */
package com.lib.other;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 默认后台线程池
 */
public class DefaultThreadExecutor {

    private static DefaultThreadExecutor sInstance;
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private DefaultThreadExecutor() {
    }

    public synchronized static DefaultThreadExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new DefaultThreadExecutor();
        }
        return sInstance;
    }

    public void execute(Runnable runnable) {
        mExecutor.execute(runnable);
    }
}
