/*
 * Null-safe emptiness checks for lists; both return true exactly when the list exists and holds at
 * least one element.
 */
package com.lib.utils;

import java.util.List;

/**
 * 集合判断
 */
public class DataUtil {

    /**
     * 不为null且有数据
     */
    public static boolean idNotNull(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /**
     * 不为null且有数据
     */
    public static boolean getSize2(List<?> list) {
        return list != null && list.size() > 0;
    }
}
