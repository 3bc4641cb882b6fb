package com.lib.config;

/**
 * des 公共常量：SharedPreferences键与事件名
 */
public class Constant {

    /**
     * 当前会话的咨询状态（"1"进行中,"2"已结束,"3"用户之间,"4"等待中,"-1"普通）
     */
    public static final String SP_CONSULTID_TYPE = "SP_CONSULTID_TYPE";

    /**
     * 刷新网页的事件
     */
    public static final String WEB_REFRESH = "WEB_REFRESH";
}
