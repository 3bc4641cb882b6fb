/*
 * Exercises the HTTP stack directly. HttpTask sends an HttpParam to the test server and reports
 * through a SimpleCallback, and JsonParser unwraps the response envelope into the requested type.
 * Recorder logs each callback as a string, so a test compares the whole sequence at once, for
 * example a business error followed by the general error. request blocks until finish is logged.
 * The parse helpers feed a string straight into JsonParser with an envelope class whose @Code and
 * @Data fields mark the status and the payload.
 */
package com.drariren.patient;

import com.drariren.patient.model.UserInfoBean;
import com.lib.config.UrlConfig;
import com.lib.net.HttpParam;
import com.lib.net.HttpTask;
import com.lib.net.callback.SimpleCallback;
import com.lib.net.error.BusinessError;
import com.lib.net.error.Error;
import com.lib.net.parser.JsonParser;
import com.lib.net.parser.ParseException;
import com.lib.net.parser.annotation.Code;
import com.lib.net.parser.annotation.Data;
import com.lib.net.response.BaseResponse;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The network layer the jobs rest on: HttpTask + SimpleCallback + JsonParser with the app's header and token hooks. */
public class NetTest extends AppTestBase {

    /** Records what a request delivers: "ok:<data>", "busi:<message>", "error:<message>", then "finish". */
    private static class Recorder<T> extends SimpleCallback<T> {
        /**
         * Callback names in arrival order; data keeps the payload of the last success.
         */
        final List<String> calls = new ArrayList<>();
        T data;

        @Override
        public void onSuccess(T data, Map<String, String> extras) {
            this.data = data;
            calls.add("ok");
        }

        @Override
        public void onBusiError(BusinessError error, Map<String, String> extras) {
            calls.add("busi:" + error.getBusiCode() + ":" + error.getMessage());
            // Calling super keeps SimpleCallback's own handling, which the SMS case shows ends in
            // onError with the same message.
            super.onBusiError(error, extras);
        }

        @Override
        public void onError(Error error, Map<String, String> extras) {
            calls.add("error:" + error.getMessage());
        }

        @Override
        public void onFinish() { // UICallback and ResponseHandler each deliver one
            // Logs finish only once, so every sequence ends with a single finish.
            if (!calls.contains("finish")) {
                calls.add("finish");
            }
        }
    }

    private static <T> Recorder<T> request(HttpParam param, Recorder<T> callback) {
        HttpTask.with("NetTest").param(param).request(callback);
        // Blocks until onFinish has run, so the caller sees every callback that was delivered.
        waitUntil(() -> callback.calls.contains("finish"));
        return callback;
    }

    @Test
    public void successBusinessErrorAndHttpError() {
        login("13800000002");
        // The empty braces make an anonymous subclass, which keeps the type argument readable at
        // runtime through its generic superclass. The lookup runs under the session of
        // 13800000002, whose nickname is 李华.
        Recorder<UserInfoBean> user = request(new HttpParam(UrlConfig.USER_FIND).json(true).post(),
                new Recorder<UserInfoBean>() {});
        assertEquals("[ok, finish]", user.calls.toString());
        assertEquals("李华", user.data.getNickname());

        Recorder<String> busi = request(new HttpParam(UrlConfig.SMS_SEND).param("mobile", "123").json(true).post(),
                new Recorder<String>() {});
        // An invalid mobile gets business code 400. The recorded sequence shows the business
        // error, then the general error with the same message, then finish.
        assertEquals("[busi:400:手机号格式错误, error:手机号格式错误, finish]", busi.calls.toString());

        Recorder<String> http = request(new HttpParam("/api/no/such/path").post(), new Recorder<String>() {});
        // An unknown path gives HTTP 404, reported only through onError with the status in the
        // message.
        assertEquals("[error:服务异常：404, finish]", http.calls.toString());

        Recorder<String> page = request(new HttpParam("/h5/index").post(), new Recorder<String>() {});
        // A page that is not JSON fails to parse even as String, and the message names the target
        // type.
        assertEquals("[error:服务异常，无法解析数据 java.lang.String, finish]", page.calls.toString());
    }

    @Test
    public void envelopeParsing() throws Exception {
        String ok = "{\"code\":200,\"message\":\"ok\",\"data\":{\"nickname\":\"王芳\"}}";
        assertEquals("王芳", ((UserInfoBean) parse(ok, UserInfoBean.class)).getNickname());
        // With String as the target, the data node comes back as raw JSON text.
        assertEquals("{\"nickname\":\"王芳\"}", parse(ok, String.class));
        // A code given as the string "200" counts as success, and null data parses to null.
        assertNull(parse("{\"code\":\"200\",\"data\":null}", UserInfoBean.class));
        // an envelope that names two data keys takes the second when the first is absent
        assertEquals("王芳", ((UserInfoBean) parse(ok, UserInfoBean.class, ResultOrData.class)).getNickname());

        // Code 10006 is not the success code, so it becomes a BusinessError that carries the
        // envelope's message.
        Error busi = parseError("{\"code\":10006,\"message\":\"已在别处登录\",\"data\":null}");
        assertTrue(busi instanceof BusinessError && busi.isBusinessError());
        assertEquals("已在别处登录", busi.getMessage());
        // A missing code, a body that is not JSON, and data that does not fit the type each fail
        // with their own message.
        assertTrue(parseError("{\"message\":\"x\"}").getMessage().startsWith("failed to find code"));
        assertTrue(parseError("<html>502</html>").getMessage().startsWith("服务异常，无法解析数据"));
        assertTrue(parseError("{\"code\":200,\"data\":\"text\"}").getMessage().startsWith("服务异常，无法解析数据"));
    }

    /** An envelope whose data comes under "result" or "data". */
    private static class ResultOrData {
        /**
         * Only a code of 200 counts as success for this envelope.
         */
        @Code(code = "200")
        private String code;
        @Data
        private Object result;
        @Data
        private Object data;
    }

    private static Object parse(String body, Type type) throws ParseException {
        return parse(body, type, BaseResponse.class);
    }

    private static Object parse(String body, Type type, Class<?> envelope) throws ParseException {
        JsonParser parser = new JsonParser();
        parser.setType(type);
        parser.setEncloseClass(envelope);
        // Parses from a UTF-8 byte stream, the same way a response body arrives, with a fresh map
        // for the extras.
        return parser.parse(new ByteArrayInputStream(body.getBytes(StandardCharsets.UTF_8)), new HashMap<>(), 0);
    }

    private static Error parseError(String body) {
        try {
            parse(body, UserInfoBean.class);
        } catch (ParseException e) {
            // Returns the Error attached to the exception. A body that parses without error fails
            // the test, and since fail throws, the null return is never reached.
            return e.getError();
        }
        fail(body);
        return null;
    }
}
