/*
 * An Error whose code is fixed at -2000, which ErrorTypes maps to its generic business-failure
 * text; it also carries the server's own business code, which can be changed later.
 */
package com.lib.net.error;

/**
 * 业务错误：服务器返回了非成功的code。data是原始的响应内容
 */
public class BusinessError extends Error {

    private String busiCode;//业务错误码

    public BusinessError(String busiCode, String message, String data) {
        super(-2000, message, data);
        this.busiCode = busiCode;
    }

    public String getBusiCode() {
        return busiCode;
    }

    public void setBusiCode(String busiCode) {
        this.busiCode = busiCode;
    }
}
