/*
 * Turns exceptions and HTTP status codes into Error values. IOExceptions are classified into the
 * codes that Error.isNetworkError recognizes, while any other exception and parse failures share
 * one code. A status code becomes an HTTP-code error carrying the status as data.
 */
package com.lib.net.error;

import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class ErrorFactory {

    public static Error getError(Exception e) {
        if (e instanceof IOException) {
            return getNetworkError((IOException) e);
        }
        return new Error(-1300);
    }

    /**
     * ConnectException and NoRouteToHostException extend SocketException, so they must be tested
     * before it or they would fall into the generic socket code; unmatched IOExceptions also get
     * that code.
     */
    public static Error getNetworkError(IOException e) {
        if (e instanceof UnknownHostException) {
            return new Error(-5100);
        } else if (e instanceof ConnectException) {
            return new Error(-5200);
        } else if (e instanceof NoRouteToHostException) {
            return new Error(-5400);
        } else if (e instanceof SocketException) {
            return new Error(-5300);
        } else if (e instanceof SocketTimeoutException) {
            return new Error(-5000);
        } else {
            return new Error(-5300);
        }
    }

    /**
     * For example, status 404 gives code -10001, message 服务异常：404 and data 404 boxed as an
     * Integer, which isHttpCodeError accepts.
     */
    public static Error getError(int code) {
        return new Error(-10001, "服务异常：" + code, code);
    }

    public static Error parseFailed(String msg) {
        return new Error(-1300, msg);
    }
}
