package com.lib.config;

import com.lib.config.api.debugUrl;
import com.lib.config.api.releaseUrl;

/**
 * des 请求根地址与网页根地址
 * The system property "patient.server" (e.g. http://127.0.0.1:8998) points both at that server: the API root is the
 * server itself and the web pages sit under its /h5, as in the debug setup; Qiniu uploads go to its UPLOAD_HOST, over https when the server is https.
 */
public class BaseUrlConfig {

    public static boolean DEBUG = true;

    private static final String SERVER = System.getProperty("patient.server");

    public static String URL_ROOT = SERVER != null ? SERVER : DEBUG ? debugUrl.URL_ROOT_DEBUG : releaseUrl.URL_ROOT_RELEASE;
    public static String WEB_URL = SERVER != null ? SERVER + "/h5" : DEBUG ? debugUrl.WEB_URL_DEBUG : releaseUrl.WEB_URL_RELEASE;
    public static String UPLOAD_HOST = SERVER != null ? SERVER.substring(SERVER.indexOf("//") + 2) : null;
}
