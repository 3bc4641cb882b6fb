/*
 * Given the extras and the error, decides whether that error is swallowed.
 */
package com.lib.net.response;

import com.lib.net.error.Error;

import java.util.Map;

/**
 * 错误拦截：返回true时错误不再交给回调
 */
public interface IResponseInterceptor {

    boolean shouldIntercept(Map<String, String> extras, Error error);
}
