package com.lib.net.cache;

import java.util.Map;

/**
 * 请求缓存。No URL of this app is cached, so no handler is ever enabled.
 */
public class CacheCenter {

    public interface CacheHandler {
        void insert(Object data, Map<String, String> extras, boolean fromCache);
    }

    public static boolean isCacheEnabled(String url) {
        return false;
    }

    public static CacheHandler getCacheHandler(String url) {
        return null;
    }
}
