/*
 * Staging addresses: the API root, and the h5 web root below it.
 */
package com.lib.config.api;

public class debugUrl {

    public static String URL_ROOT_DEBUG = "http://main-test.stagingapp.example:9998";
    public static String WEB_URL_DEBUG = "http://main-test.stagingapp.example:9998/h5";
}
