/*
 * Adapts an OkHttp Callback to a library Request. A successful HTTP response is parsed by the
 * given Parser and delivered through onSuccess; a transport failure, a non-2xx status or a
 * ParseException becomes an Error delivered through onError. Both paths first mark the request
 * with the call's cancel state and end with onFinish. The extras map is shared with the parser, so
 * values it extracts reach the callbacks.
 */
package com.lib.net.response;

import com.lib.net.error.ErrorFactory;
import com.lib.net.parser.ParseException;
import com.lib.net.parser.Parser;
import com.lib.net.request.Request;
import com.lib.net.util.DelegateStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class ResponseHandler implements Callback {

    private Parser mParser;

    private Request<Object> mRequest;
    private com.lib.net.error.Error mError;
    /**
     * Copied onto every Error in dispatchError.
     */
    private int tag;

    /**
     * 额外数据
     */
    private Map<String, String> mExtras;

    public ResponseHandler(Parser parser, Request<Object> request, Map<String, String> extras, int extra) {
        this.mParser = parser;
        this.mRequest = request;
        mExtras = extras;
        this.tag = extra;
    }

    /**
     * One interceptor for the whole process; registering again replaces the previous one.
     */
    private static IResponseInterceptor sResponseInterceptor;

    public static void registerResponseInterceptor(IResponseInterceptor intercepter) {
        sResponseInterceptor = intercepter;
    }

    public static IResponseInterceptor getResponseInterceptor() {
        return sResponseInterceptor;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        e.printStackTrace();
        // mError must be set before dispatchError, which reads it.
        mError = ErrorFactory.getError(e);
        dispatchError(call);
    }

    @Override
    public void onResponse(final Call call, Response response) {
        if (response.isSuccessful()) {
            /**
             * 解析
             */
            try {
                // contentLength is -1 when the size is unknown; the value goes both to the
                // progress wrapper and into the parser's third argument.
                long length = response.body().contentLength();
                InputStream stream = DelegateStream.getStream(mRequest.getIProgress(),
                        response.body().byteStream(),
                        length,
                        null);

                Object out = mParser.parse(stream, mExtras, length);
                dispatch(call, out);
            } catch (ParseException e2) {
                mError = e2.getError();
                dispatchError(call);
            }
        } else {
            // The body is closed here because nothing reads it on this path.
            mError = ErrorFactory.getError(response.code());
            response.close();
            dispatchError(call);
        }

    }

    void dispatch(Call call, Object out) {
        mRequest.mark(call.isCanceled());
        // Marks the result as coming from the network; only the success path adds this key.
        mExtras.put("ParamExtraConstants.data_source", "ParamExtraConstants.server");
        mRequest.onSuccess(out, mExtras);
        mRequest.onFinish();
    }

    void dispatchError(Call call) {
        mRequest.mark(call.isCanceled());
        mError.setTag(tag);
        mError.setExtras(mExtras);
        mRequest.onError(mError, mExtras);
        mRequest.onFinish();
    }
}
