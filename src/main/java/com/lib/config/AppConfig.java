package com.lib.config;

/**
 * des 第三方平台的应用标识
 * The real keys are not part of the sources; these placeholders stand where they go.
 */
public class AppConfig {

    /**
     * 微信AppID
     */
    public static String APP_ID = "WX_APP_ID_PLACEHOLDER";

    /**
     * 商户ID，作为请求头MerchantId和HospitalId
     */
    public static String MerchantId = "MERCHANT_ID_PLACEHOLDER";

    /**
     * 融云AppKey
     */
    public static String RONGYUN_KEY = "RONGYUN_KEY_PLACEHOLDER";
}
