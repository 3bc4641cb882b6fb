/*
 * Validates mobile numbers with the anchored pattern below; a null input returns false without
 * matching.
 */
package com.lib.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RxRegTool {

    /**
     * 手机号：1开头，第二位3-9，共11位
     */
    private static final String REGEX_MOBILE_EXACT = "^1[3-9]\\d{9}$";

    public static boolean isMobileExact(CharSequence input) {
        return input != null && Pattern.matches(REGEX_MOBILE_EXACT, input);
    }
}
