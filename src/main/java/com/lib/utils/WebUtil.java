/*
 * Hands the logged-in user's token to web pages as a cookie and can wipe every WebView cookie.
 */
package com.lib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.lib.other.UserUtil;

/**
 * 网页cookie：把登录token带给网页
 */
public class WebUtil {

    /**
     * Sets the cookie "token=<token>" for the url, so the page sees the logged-in user.
     */
    public static void syncWebCookie(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, "token=" + UserUtil.getInstance().getToken());
        // flush writes the cookie store to persistent storage at once instead of later.
        cookieManager.flush();
    }

    public static void removeCookie(Context context) {
        CookieManager cookieManager = CookieManager.getInstance();
        // The callback is null, so the removal result is not reported.
        cookieManager.removeAllCookies(null);
        cookieManager.flush();
    }
}
