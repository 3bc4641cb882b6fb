/*
 * Keys for the extras map that travels with each response, plus a check that its data-source entry
 * equals SERVER; a missing entry yields false.
 */
package com.lib.net;

import java.util.Map;

/**
 * extras中使用的键和值
 */
public class ParamConstants {

    public static final String URL = "ParamExtraConstants.url";
    public static final String DATA_SOURCE = "ParamExtraConstants.data_source";
    public static final String SERVER = "ParamExtraConstants.server";

    /**
     * 数据是否来自服务器
     */
    public static boolean isFromServer(Map<String, String> extras) {
        return SERVER.equals(extras.get(DATA_SOURCE));
    }
}
