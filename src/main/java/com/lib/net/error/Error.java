/*
 * Describes a failed request with a numeric category code and a message that falls back to
 * ErrorTypes' text for that code. It also carries an optional detail tag, payload and extras map,
 * plus predicates that classify the code as a network, business or HTTP-status failure.
 */
package com.lib.net.error;

import java.util.Map;

public class Error {

    private int code;//错误码
    private String message;//错误消息
    private int tag;//具体错误码
    private Object data;
    private Map<String, String> mExtras;

    public Error(int code) {
        this(code, null, null);
    }


    public Error(int code, String message) {
        this(code, message, null);
    }

    /**
     * A null message is replaced by the text ErrorTypes holds for the code.
     */
    public Error(int code, String message, Object data) {
        this.code = code;
        this.message = message == null ? ErrorTypes.getMsg(code) : message;
        this.data = data;
    }


    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean is(int code) {
        return this.code == code;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setExtras(Map<String, String> extras) {
        mExtras = extras;
    }

    /**
     * Returns null when no extras were set or when the key is absent.
     */
    public String getExtra(String key) {
        if (mExtras == null) {
            return null;
        }
        return mExtras.get(key);
    }

    // timeout, connect, no route to host, unknown host and socket errors
    public boolean isNetworkError() {
        return code == -5000 ||
                code == -5200 ||
                code == -5400 ||
                code == -5100 ||
                code == -5300;
    }

    public boolean isBusinessError() {
        return code == -2000;
    }

    /**
     * This is the code ErrorFactory.getError(int) uses for an HTTP status code.
     */
    public boolean isHttpCodeError() {
        return code == -10001;
    }

}
