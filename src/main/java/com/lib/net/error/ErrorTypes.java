/*
 * Maps a numeric error code to a default Chinese message. -2000 matches BusinessError's code, and
 * any code not listed, including zero and positive values, falls back to the unknown-error text.
 */
package com.lib.net.error;

/**
 * 错误码对应的默认提示
 */
public class ErrorTypes {

    public static String getMsg(int code) {
        switch (code) {
            case -5000:
                return "网络连接超时";
            case -5100:
                return "无法解析服务器地址";
            case -5200:
                return "网络连接失败";
            case -5300:
                return "网络异常";
            case -5400:
                return "无法连接到服务器";
            case -1300:
                return "数据解析失败";
            case -2000:
                return "业务处理失败";
            case -10001:
                return "服务异常";
            default:
                return "未知错误";
        }
    }
}
