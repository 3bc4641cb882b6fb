/*
 * Receives each request's outcome with its extras; SimpleCallback forwards success and errors
 * here.
 */
package com.lib.net.callback;

import com.lib.net.error.Error;

import java.util.Map;

/**
 * 请求结果的统一处理
 */
public interface IErrorHandler {

    void handleSuccess(Map<String, String> obj);

    void handleError(Error response, Map<String, String> obj);
}
