/*
 * Wraps a Request<T> callback so that start, success, error and finish notifications reach it on
 * the Android main thread, while cache writes and onDataReady run on whatever thread delivers the
 * result. Construction immediately notifies start. On success, server data is first stored in the
 * cache when caching is enabled, then success is posted, followed by finish. Errors get a business
 * code added, are offered to a global response interceptor, and are posted only if not
 * intercepted. Once the instance is marked cancelled, start, success and error posts are dropped,
 * but finish is still queued.
 */
package com.lib.net.callback;

import android.os.Handler;
import android.os.Looper;

import com.lib.net.ParamConstants;
import com.lib.net.cache.CacheCenter;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;
import com.lib.net.request.Request;
import com.lib.net.response.ResponseHandler;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 默认UI线程回调
 *
 * @param <T>
 */
public final class UICallback<T> implements Request<T> {

    /**
     * Read by post on any thread; volatile makes a cancellation set on another thread visible
     * there.
     */
    private volatile boolean isCancelled;
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private Request<T> mCallback;

    public UICallback(Request<T> wrap) {
        mCallback = wrap;
        onStart();
    }

    @Override
    public void setIProgress(IProgress IProgress) {

    }

    @Override
    public void setIErrorHandler(IErrorHandler IErrorHandler) {

    }

    /**
     * Cancellation is sticky: once it is true, a later mark(false) cannot reset it.
     */
    @Override
    public void mark(boolean isCancelled) {
        if (!this.isCancelled) {
            this.isCancelled = isCancelled;
        }
    }

    @Override
    public void onStart() {
        if (mCallback != null) {
            post(new Start(mCallback));
        }
        if (isCancelled) {
            onFinish();
        }
    }

    @Override
    public IErrorHandler getIErrorHandler() {
        if (mCallback != null) {
            return mCallback.getIErrorHandler();
        }
        return null;
    }

    /**
     * Expects non-null extras with the request URL under the literal key used below. onDataReady
     * runs synchronously on the current thread before the UI post, so when results arrive on a
     * worker thread it runs off the main thread.
     */
    @Override
    public void onSuccess(T data, Map<String, String> extras) {
        String url = extras.get("ParamExtraConstants.url");
        boolean formServer = ParamConstants.isFromServer(extras);
        if (CacheCenter.isCacheEnabled(url) && formServer) {
            CacheCenter.getCacheHandler(url).insert(data, extras, false);
        }
        if (this.mCallback != null) {
            mCallback.onDataReady(data, extras);
        }
        postSuccess(data, extras);
    }

    @Override
    public void onDataReady(T data, Map<String, String> extras) {

    }

    @Override
    public void onBusiError(BusinessError error, Map<String, String> extras) {

    }

    /**
     * Business errors are expected to carry a JSON object string as data; its code field becomes
     * the business code, and malformed JSON only prints a stack trace before the error is posted
     * anyway.
     */
    @Override
    public void onError(Error error, Map<String, String> extras) {
        if (error.isBusinessError()) {
            BusinessError busi = (BusinessError) error;
            try {
                JSONObject obj = new JSONObject((String) error.getData());
                busi.setBusiCode(obj.getString("code"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        postError(error, extras);
    }

    /**
     * Always queued through the handler, even on the main thread and after cancellation, so
     * onFinish runs after an inline onSuccess or onError and the wrapped callback still gets its
     * finish.
     */
    @Override
    public void onFinish() {
        if (mCallback != null) {
            HANDLER.post(new Finish(mCallback));
        }
    }

    @Override
    public IProgress getIProgress() {
        if (mCallback != null) {
            return mCallback.getIProgress();
        }
        return null;
    }

    @Override
    public Request getOriginalRequest() {
        if (mCallback != null) {
            return mCallback.getOriginalRequest();
        }
        return this;
    }

    private void postSuccess(T data, Map<String, String> extras) {
        if (mCallback != null) {
            post(new Success<>(mCallback, data, extras));
        }
        onFinish();
    }

    /**
     * An error claimed by the global response interceptor never reaches the wrapped callback, but
     * finish is still sent.
     */
    private void postError(Error error, Map<String, String> extras) {
        if (!shouldIntercept(error, extras) && mCallback != null) {
            post(new Fail(error, extras, mCallback));
        }
        onFinish();
    }

    private boolean shouldIntercept(Error error, Map<String, String> extras) {
        if (ResponseHandler.getResponseInterceptor() != null &&
                ResponseHandler.getResponseInterceptor().shouldIntercept(extras, error)) {
            return true;
        }
        return false;
    }

    /**
     * Runs the runnable inline when already on the main looper and otherwise hops there through
     * the shared handler; a cancelled instance drops the runnable.
     */
    private void post(Runnable runnable) {
        if (isCancelled) return;
        if (Looper.getMainLooper() != Looper.myLooper()) {
            HANDLER.post(runnable);
        } else {
            runnable.run();
        }
    }

    private static class Start implements Runnable {
        private Request mCallback;

        public Start(Request callback) {
            mCallback = callback;
        }

        @Override
        public void run() {
            mCallback.onStart();
        }
    }

    private static class Finish implements Runnable {
        private Request mCallback;

        public Finish(Request callback) {
            mCallback = callback;
        }

        @Override
        public void run() {
            mCallback.onFinish();
        }
    }


    private static class Success<T> implements Runnable {
        private Request<T> mCallback;
        private T data;
        private Map<String, String> mExtras;

        public Success(Request<T> callback, T data, Map<String, String> extras) {
            mCallback = callback;
            mExtras = extras;
            this.data = data;
        }

        @Override
        public void run() {
            mCallback.onSuccess(data, mExtras);
        }
    }

    /**
     * Routes BusinessError instances to onBusiError and every other error to onError.
     */
    private static class Fail implements Runnable {
        private Error mError;
        private Request mCallback;
        private Map<String, String> extras;

        public Fail(Error error, Map<String, String> extras, Request callback) {
            mError = error;
            this.extras = extras;
            mCallback = callback;
        }

        @Override
        public void run() {
            if (mError instanceof BusinessError) {
                mCallback.onBusiError((BusinessError) mError, extras);
            } else {
                mCallback.onError(mError, extras);
            }
        }
    }

}
