/*
 * Wraps an OkHttpClient built from a Builder's timeouts, optional TLS settings and a cookie
 * policy. It exposes call creation, plus cancellation and lookup of calls by request tag across
 * the dispatcher's running and queued lists. Cookies flow through a private CookieJar that keeps
 * one name=value string per URL in memory and asks the CookieMatcher which response cookies to
 * keep. Whenever something new is kept, the jar writes the whole map as JSON through the matcher's
 * CookiePersist, and it reloads that map from the store when the client is built.
 */
package com.lib.net;

import com.google.gson.reflect.TypeToken;
import com.lib.net.cookie.CookieMatcher;
import com.lib.net.cookie.CookiePersist;
import com.lib.utils.GsonUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 对OkHttpClient的封装
 */

public class NetworkClient {

    /**
     * Built once in the constructor; every call, cancel and lookup goes through this client's
     * dispatcher.
     */
    private OkHttpClient mClient;
    private CookieManager mCookieManager;

    private NetworkClient(Builder builder) {
        // The cookie jar is created first because the OkHttp builder below needs it; with a null
        // matcher it starts empty and never stores anything.
        mCookieManager = new CookieManager(builder.mCookieMatcher);
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.SECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.SECONDS)
                .writeTimeout(builder.writeTimeout, TimeUnit.SECONDS)
                .cookieJar(mCookieManager);
        // TLS settings are applied only as a pair; a factory without a trust manager, or the
        // reverse, is ignored and OkHttp's defaults stay in place.
        if (builder.mSSLSocketFactory != null && builder.mX509TrustManager != null) {
            clientBuilder.sslSocketFactory(builder.mSSLSocketFactory, builder.mX509TrustManager);
        }
        if (builder.mHostnameVerifier != null) {
            clientBuilder.hostnameVerifier(builder.mHostnameVerifier);
        }
        // Added as a network interceptor, so it sees each request actually sent over the network,
        // including follow-ups such as redirects.
        clientBuilder.addNetworkInterceptor(builder.logInterceptor);
        mClient = clientBuilder.build();
    }

    /**
     * Collects settings before build; timeouts are whole seconds, defaulting to 10 for connect and
     * 30 for read and write.
     */
    public static class Builder {
        private static final int DEFAULT_CONNECT_TIMEOUT = 10;
        private static final int DEFAULT_READ_TIMEOUT = 30;
        private static final int DEFAULT_WRITE_TIMEOUT = 30;

        private int writeTimeout = DEFAULT_WRITE_TIMEOUT;
        private int readTimeout = DEFAULT_READ_TIMEOUT;
        private int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        private CookieMatcher mCookieMatcher;
        private SSLSocketFactory mSSLSocketFactory;
        private X509TrustManager mX509TrustManager;
        private HostnameVerifier mHostnameVerifier;
        private LogInterceptor logInterceptor;

        public Builder writeTimeout(int writeTimeout) {
            this.writeTimeout = writeTimeout;
            return this;
        }

        public Builder readTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder connectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder cookieMatcher(CookieMatcher cookieMatcher) {
            this.mCookieMatcher = cookieMatcher;
            return this;
        }

        public Builder sSLSocketFactory(SSLSocketFactory sSLSocketFactory) {
            this.mSSLSocketFactory = sSLSocketFactory;
            return this;
        }

        public Builder x509TrustManager(X509TrustManager x509TrustManager) {
            this.mX509TrustManager = x509TrustManager;
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.mHostnameVerifier = hostnameVerifier;
            return this;
        }

        /**
         * Creates a fresh LogInterceptor on every call, so two clients built from one Builder
         * don't share an interceptor instance.
         */
        public NetworkClient build() {
            logInterceptor = new LogInterceptor();
            return new NetworkClient(this);
        }
    }

    /**
     * Empties only the in-memory map; nothing is written to the persisted store here, so the old
     * data stays there until the next accepted cookie causes the whole map to be rewritten.
     */
    public void clearCookie() {
        mCookieManager.clear();
    }

    public Call newCall(Request request) {
        return mClient.newCall(request);
    }

    public void cancelAll() {
        mClient.dispatcher().cancelAll();
    }

    /**
     * Cancels every running or queued call whose request tag matches through tag.equals; a null
     * tag cancels nothing.
     */
    public void cancel(Object tag) {
        if (tag == null) return;
        cancel(tag, mClient.dispatcher().runningCalls());
        cancel(tag, mClient.dispatcher().queuedCalls());
    }

    private void cancel(Object tag, List<Call> calls) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Uses the same matching as cancel, but returns as soon as a running call matches, before
     * scanning the queued list; a null tag yields false.
     */
    public boolean contain(Object tag) {
        if (tag == null) {
            return false;
        }
        boolean contain = contain(tag, mClient.dispatcher().runningCalls());
        if (contain) return true;
        contain = contain(tag, mClient.dispatcher().queuedCalls());
        return contain;
    }

    private boolean contain(Object tag, List<Call> calls) {
        for (Call call : calls) {
            if (tag.equals(call.request().tag())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the request on unchanged and returns the response as it came back.
     */
    static class LogInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            return response;
        }
    }

    /**
     * JSON shape of one cache entry, so the cookie map is stored as a list of url/value objects
     * rather than as a map.
     */
    private static class CookieBean {
        private String url;
        private String value;

        public CookieBean(Map.Entry<String, String> entry) {
            url = entry.getKey();
            value = entry.getValue();
        }

        public static String format(Map<String, String> cookies) {
            List<CookieBean> list = new ArrayList<>();
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                list.add(new CookieBean(entry));
            }
            return GsonUtils.toJsonString(list);
        }

        /**
         * Null input leaves the cache unchanged; if the list holds duplicate urls, the later entry
         * wins because each one is put in order.
         */
        public static void fill(String data, Map<String, String> cache) {
            if (data == null) {
                return;
            }
            Type type = TypeToken.getParameterized(List.class, CookieBean.class).getType();
            // Gson is given the parameterized List<CookieBean> type so that elements come back as
            // CookieBean objects rather than generic maps.
            List<CookieBean> list = (List<CookieBean>) (List) GsonUtils.fromJsonString(data, type);
            for (CookieBean bean : list) {
                cache.put(bean.url, bean.value);
            }
        }
    }

    /**
     * OkHttp calls loadForRequest before each request and saveFromResponse after each response;
     * both of these and clear are synchronized on the jar, so no two of them touch the map at
     * once.
     */
    private static class CookieManager implements CookieJar {

        private Map<String, String> cache;
        private CookieMatcher mCookieMatcher;

        CookieManager(CookieMatcher matcher) {
            mCookieMatcher = matcher;
            cache = new HashMap<>();
            // The persist store comes from the matcher, so saved cookies are reloaded only when a
            // matcher is set and it supplies a store.
            CookiePersist persist = getCookiePersist();
            if (persist != null) {
                CookieBean.fill(persist.load(), cache);
            }
        }

        @Override
        public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            if (mCookieMatcher == null) {
                return;
            }
            boolean cached = false;
            for (Cookie cookie : cookies) {
                boolean save = mCookieMatcher.save(url, cookie);
                if (save) {
                    cached = true;
                    cache.put(url.toString(), cookie.name() + "=" + cookie.value());
                }
            }
            // The whole map is serialized and saved only when at least one cookie was accepted, so
            // responses whose cookies were all rejected cause no write.
            if (cached && getCookiePersist() != null) {
                getCookiePersist().save(CookieBean.format(cache));
            }
        }

        @Override
        public synchronized List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            Set<Map.Entry<String, String>> entries = cache.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                HttpUrl origin = HttpUrl.parse(entry.getKey());
                // Entries are matched by host alone, case-insensitively; the stored URL's path,
                // scheme and port are not compared, and keys that fail to parse are skipped.
                if (origin == null || !origin.host().equalsIgnoreCase(url.host())) {
                    continue;
                }
                // Parsing the stored name=value against the request URL yields a cookie scoped to
                // that URL's host; values OkHttp cannot parse come back null and are dropped.
                Cookie cookie = Cookie.parse(url, entry.getValue());
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
            return cookies;
        }

        private CookiePersist getCookiePersist() {
            if (mCookieMatcher != null) {
                return mCookieMatcher.persist();
            } else {
                return null;
            }
        }

        public synchronized void clear() {
            cache.clear();
        }
    }
}
