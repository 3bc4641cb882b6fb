package com.lib.net;

import com.google.gson.Gson;
import com.lib.config.BaseUrlConfig;
import com.lib.lifecycle.LifecycleListener;
import com.lib.lifecycle.LifecycleRegistry;
import com.lib.net.callback.INetHandler;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.callback.UICallback;
import com.lib.net.parser.JsonParser;
import com.lib.net.request.Params;
import com.lib.net.response.BaseResponse;
import com.lib.net.response.ResponseHandler;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 发起请求：
 * HttpTask.with(host).param(new HttpParam(path).param(k, v).json(true).post()).netHandle(handler)
 * .request(new SimpleCallback<Bean>() {...});
 * The host is the OkHttp tag of the call; when it is an Activity or Fragment its calls are
 * cancelled once it is destroyed.
 */
public class HttpTask {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static NetworkClient sClient;
    private static BeforeRequestListener sBeforeRequestListener;

    private Object mHost;
    private HttpParam mParam;
    private INetHandler mNetHandler;

    /**
     * 请求发出前调用，用来添加公共请求头
     */
    public interface BeforeRequestListener {
        void beforeRequest(Params request);
    }

    /**
     * Static, so one registration applies to all requests, and registering again replaces it.
     */
    public static void registerBeforeRequestListener(BeforeRequestListener listener) {
        sBeforeRequestListener = listener;
    }

    private HttpTask(Object host) {
        mHost = host;
    }

    /**
     * @param host Activity、Fragment、Dialog或任意标记（如字符串）
     */
    public static HttpTask with(Object host) {
        return new HttpTask(host);
    }

    public HttpTask param(HttpParam param) {
        mParam = param;
        return this;
    }

    /**
     * 可选：进度与错误处理
     */
    public HttpTask netHandle(INetHandler netHandler) {
        mNetHandler = netHandler;
        return this;
    }

    private static synchronized NetworkClient getClient() {
        if (sClient == null) {
            sClient = new NetworkClient.Builder().build();
        }
        return sClient;
    }

    public <T> void request(SimpleCallback<T> callback) {
        callback.setIProgress(mNetHandler);
        callback.setIErrorHandler(mNetHandler);

        String url = (mParam.host != null ? mParam.host : BaseUrlConfig.URL_ROOT) + mParam.path;
        if (sBeforeRequestListener != null) {
            sBeforeRequestListener.beforeRequest(mParam);
        }
        Request.Builder builder = new Request.Builder().tag(mHost);
        for (Map.Entry<String, String> header : mParam.headers().entrySet()) {
            // OkHttp refuses null header values, so an unset one is left out.
            if (header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        if (mParam.post) {
            RequestBody body;
            if (mParam.json) {
                body = RequestBody.create(JSON, new Gson().toJson(mParam.params));
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, Object> entry : mParam.params.entrySet()) {
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
                body = form.build();
            }
            builder.url(url).post(body);
        } else {
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, Object> entry : mParam.params.entrySet()) {
                if (entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            builder.url(urlBuilder.build()).get();
        }

        JsonParser parser = new JsonParser();
        parser.setType(getType(callback));
        parser.setEncloseClass(BaseResponse.class);

        Map<String, String> extras = new HashMap<>();
        extras.put(ParamConstants.URL, url);

        // UICallback delivers onStart at once, then every result on the main thread.
        UICallback<T> uiCallback = new UICallback<>(callback);
        getClient().newCall(builder.build())
                .enqueue(new ResponseHandler(parser, (com.lib.net.request.Request) uiCallback, extras, 0));
        bindLifecycle();
    }

    /**
     * The type argument of the anonymous SimpleCallback subclass, e.g. UserInfoBean for
     * new SimpleCallback<UserInfoBean>(){}. A callback without one gets the data as a String.
     */
    private static Type getType(SimpleCallback<?> callback) {
        Type superclass = callback.getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return String.class;
    }

    /**
     * One listener per host (equal by host), so a host making many requests is registered once.
     * Hosts without a lifecycle (strings, plain objects) are left to finish on their own.
     */
    private void bindLifecycle() {
        try {
            LifecycleRegistry.register(mHost, new CancelListener(mHost));
        } catch (IllegalStateException e) {
            // a fragment that is not attached has no child fragment manager
            e.printStackTrace();
        }
    }

    private static class CancelListener implements LifecycleListener {
        private final Object mHost;

        CancelListener(Object host) {
            mHost = host;
        }

        @Override
        public void onLifecycleStart() {

        }

        @Override
        public void onLifecycleStop() {

        }

        @Override
        public void onLifecycleDestroy() {
            getClient().cancel(mHost);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CancelListener && ((CancelListener) o).mHost == mHost;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(mHost);
        }
    }
}
