package com.lib.net.callback;

import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;
import com.lib.net.request.Request;

import java.util.Map;

/**
 * 默认回调：进度交给IProgress，结果交给IErrorHandler。
 * Used as an anonymous subclass with a concrete type argument, which is the type the response
 * data is parsed into.
 *
 * @param <T>
 */
public class SimpleCallback<T> implements Request<T> {

    private IProgress mIProgress;
    private IErrorHandler mIErrorHandler;

    @Override
    public void setIProgress(IProgress IProgress) {
        mIProgress = IProgress;
    }

    @Override
    public void setIErrorHandler(IErrorHandler IErrorHandler) {
        mIErrorHandler = IErrorHandler;
    }

    @Override
    public void mark(boolean isCancelled) {

    }

    @Override
    public void onStart() {
        if (mIProgress != null) {
            mIProgress.showProgress();
        }
    }

    @Override
    public IErrorHandler getIErrorHandler() {
        return mIErrorHandler;
    }

    @Override
    public void onSuccess(T data, Map<String, String> extras) {
        if (mIErrorHandler != null) {
            mIErrorHandler.handleSuccess(extras);
        }
    }

    @Override
    public void onDataReady(T data, Map<String, String> extras) {

    }

    /**
     * A business error is also an error: by default it goes on to onError, so callers that only
     * override onError see the server's message.
     */
    @Override
    public void onBusiError(BusinessError error, Map<String, String> extras) {
        onError(error, extras);
    }

    @Override
    public void onError(Error error, Map<String, String> extras) {
        if (mIErrorHandler != null) {
            mIErrorHandler.handleError(error, extras);
        }
    }

    @Override
    public void onFinish() {
        if (mIProgress != null) {
            mIProgress.stopProgress();
        }
    }

    @Override
    public IProgress getIProgress() {
        return mIProgress;
    }

    @Override
    public Request getOriginalRequest() {
        return this;
    }
}
