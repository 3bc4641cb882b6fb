/*
 * Production addresses: the API root and a separate web host.
 */
package com.lib.config.api;

/**
 * des 正式请求
 */

public class releaseUrl {
    public static String URL_ROOT_RELEASE = "https://api.hospital.clinicapp.example";
    public static String WEB_URL_RELEASE = "https://h5.hospital.clinicapp.example";
}
