package com.lib.net.request;

import java.util.Map;

/**
 * 请求参数，请求发出前可以修改它的请求头
 */
public interface Params {

    /**
     * The returned map is the request's own, so entries put into it are sent as headers.
     */
    Map<String, String> headers();
}
