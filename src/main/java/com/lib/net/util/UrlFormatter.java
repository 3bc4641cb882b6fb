package com.lib.net.util;

import java.util.Map;

/**
 * 拼接url参数
 */
public class UrlFormatter {

    /**
     * Appends the params as a query, after "?" or, when the url already has a query, after "&".
     * For example "a/b?x=1" with {entryType=1} gives "a/b?x=1&entryType=1".
     */
    public static String formatParams(String url, Map<String, ?> params) {
        StringBuilder builder = new StringBuilder(url);
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            builder.append(separator).append(entry.getKey()).append('=').append(entry.getValue());
            separator = '&';
        }
        return builder.toString();
    }
}
