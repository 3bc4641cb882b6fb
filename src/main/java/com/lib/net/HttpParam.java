/*
 * Collects the path, optional root override, parameters and headers of one request through chained
 * setters that return this; HttpTask reads the package-private fields to build the OkHttp request.
 * Both maps are LinkedHashMaps, so entries go out in insertion order, and a repeated key keeps its
 * first position but takes the last value. Without post() the request is a GET with params sent as
 * query parameters, and json() then has no effect.
 */
package com.lib.net;

import com.lib.net.request.Params;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 请求参数：路径、参数、请求头，以及请求方式
 */
public class HttpParam implements Params {

    String path;
    String host;//不为空时代替BaseUrlConfig.URL_ROOT
    boolean json;
    boolean post;
    final Map<String, Object> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    /**
     * @param path 相对于根地址的路径，如 "/api/core/room/index"
     */
    public HttpParam(String path) {
        this.path = path;
    }

    public HttpParam param(String key, Object value) {
        params.put(key, value);
        return this;
    }

    /**
     * true: the params are sent as a JSON body; false: as a form.
     */
    public HttpParam json(boolean json) {
        this.json = json;
        return this;
    }

    public HttpParam post() {
        this.post = true;
        return this;
    }

    public HttpParam head(String name, String value) {
        headers.put(name, value);
        return this;
    }

    public HttpParam host(String baseUrl) {
        this.host = baseUrl;
        return this;
    }

    @Override
    public Map<String, String> headers() {
        return headers;
    }
}
