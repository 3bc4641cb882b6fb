/*
 * Decides for each URL which response cookies are kept, and how they are stored.
 */
package com.lib.net.cookie;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * 决定哪些cookie需要保存
 */
public interface CookieMatcher {

    boolean save(HttpUrl url, Cookie cookie);

    /**
     * @return 持久化方式，为null时只保存在内存
     */
    CookiePersist persist();
}
