/*
 * A checked exception that wraps the Error to deliver to the callback; its message is taken from
 * that Error.
 */
package com.lib.net.parser;

import com.lib.net.error.Error;

/**
 * 解析失败，携带要交给回调的错误
 */
public class ParseException extends Exception {

    private Error mError;

    public ParseException(Error error) {
        super(error.getMessage());
        mError = error;
    }

    public Error getError() {
        return mError;
    }
}
