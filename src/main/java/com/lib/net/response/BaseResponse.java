package com.lib.net.response;

import com.lib.net.parser.annotation.Code;
import com.lib.net.parser.annotation.Data;
import com.lib.net.parser.annotation.Message;

/**
 * 服务器响应的统一封装：{"code":200,"message":"...","data":...}
 * JsonParser reads the field names through the annotations; code 200 is success, any other code
 * becomes a BusinessError (10006/10009: token expired).
 */
public class BaseResponse {

    @Code(code = "200")
    private String code;

    @Message
    private String message;

    @Data
    private Object data;
}
