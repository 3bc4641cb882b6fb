/*
 * Stores all kept cookies as a single string and loads them back.
 */
package com.lib.net.cookie;

/**
 * cookie持久化
 */
public interface CookiePersist {

    String load();

    void save(String cookies);
}
