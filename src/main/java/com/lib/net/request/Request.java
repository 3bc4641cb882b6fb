/*
 * The callback contract that a response handler drives. HttpTask sets the progress and error
 * handlers before enqueueing the call. onStart, then onSuccess, onBusiError or onError, and
 * finally onFinish report the request's course. SimpleCallback implements it, and by default it
 * routes business errors into onError.
 */
package com.lib.net.request;

import com.lib.net.callback.IErrorHandler;
import com.lib.net.callback.IProgress;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;

import java.util.Map;

/**
 * 请求回调
 *
 * @param <T> 解析后的数据类型
 */
public interface Request<T> {

    void setIProgress(IProgress IProgress);

    void setIErrorHandler(IErrorHandler IErrorHandler);

    /**
     * 标记请求是否已取消
     */
    void mark(boolean isCancelled);

    void onStart();

    IErrorHandler getIErrorHandler();

    void onSuccess(T data, Map<String, String> extras);

    /**
     * 数据解析完成，在回调线程执行
     */
    void onDataReady(T data, Map<String, String> extras);

    void onBusiError(BusinessError error, Map<String, String> extras);

    void onError(Error error, Map<String, String> extras);

    void onFinish();

    IProgress getIProgress();

    Request getOriginalRequest();
}
