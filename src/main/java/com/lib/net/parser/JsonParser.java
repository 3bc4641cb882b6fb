/*
 * Turns an HTTP response body into a typed result. It reads the whole stream as text, checks a
 * success code inside a JSON envelope, then deserializes either the envelope itself or one of its
 * data fields with Gson. The envelope layout comes from annotations on the fields of the class set
 * through setEncloseClass. EnclosePack reads those annotations once per class, and the result is
 * kept in a static cache shared by every parser instance. Both setEncloseClass and setType must be
 * called before parse, which reads the enclosing class and the target type without checking them.
 */
package com.lib.net.parser;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lib.net.error.BusinessError;
import com.lib.net.parser.annotation.Code;
import com.lib.net.parser.annotation.Data;
import com.lib.net.parser.annotation.Extra;
import com.lib.net.parser.annotation.Message;
import com.lib.utils.IOUtil;
import com.lib.utils.Logger;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser implements Parser {

    /**
     * Target type handed to Gson; its raw class name also decides whether the whole envelope or
     * only its data field is deserialized.
     */
    private Type mType;
    /**
     * Shared by all instances and threads, so every read and write goes through the synchronized
     * block in parse; entries are never removed.
     */
    private static final HashMap<Class, EnclosePack> mCache = new HashMap<Class, EnclosePack>();
    private Class encloseClass;

    public void setEncloseClass(Class encloseClass) {
        this.encloseClass = encloseClass;
    }

    public Type getType() {
        return mType;
    }

    public void setType(Type type) {
        this.mType = type;
    }

    /**
     * 检测是否设置了类型
     *
     * @return
     */
    public boolean isTypeSet() {
        return mType != null;
    }

    @Override
    public Object parse(InputStream stream, Map<String,String> extras, long timestamp) throws ParseException {
        //首先将stream转化成String
        String input = IOUtil.readString(stream);

        Logger.e("aaa JsonParser parse line:60  "+ input);

        // For a TypeToken of List<String>, the raw type gives "java.util.List"; this name is
        // compared below against the envelope class and against String.
        String class_name = TypeToken.get(mType).getRawType().getName();

        EnclosePack pack;
        //尝试从缓存中获取包装器信息，如果获取不到，就实例化并记录到缓存
        synchronized (mCache) {
            // Check and insert happen under one lock, so only the first caller for a class runs
            // extract and later callers reuse its result.
            pack = mCache.get(encloseClass);
            if (pack == null) {
                pack = EnclosePack.extract(encloseClass);
                mCache.put(encloseClass, pack);
            }
        }

        try {
            JSONObject json = new JSONObject(input);
            //把extra的数据填入extra
            pack.appendExtras(json, extras);
            //检测是否成功，如果提示了错误，就转化成错误抛出
            if (!pack.isSuccess(json)) {
                // ParseException is not caught by the handlers below, so a business failure
                // reaches the caller with the server's code, message and raw body rather than the
                // generic -1300 error.
                throw new ParseException(new BusinessError(pack.getCode(json),
                        pack.getMessage(json), input));
            }

            /**
             * 如果类型和封装器的类型相同，那就不用取出data
             */
            String data;
            // When the requested type is the envelope class itself, the whole body is
            // deserialized, so callers can also read the code and message fields.
            if (encloseClass.getName().equals(class_name)) {
                data = input;
            } else {
                data = pack.getData(json);
            }

            /**
             * 如果是返回String，就不用解析了
             */
            if ("java.lang.String".equals(class_name)) {
                return data;
            }
            // JSON syntax errors from org.json and Gson both fall through to the generic -1300
            // error below.
            return parseData(data,mType);
        } catch (JSONException e) {
            e.printStackTrace();

        }catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        //只要不是返回的String,如果出了异常，一律视为解析错误
        throw new ParseException(new com.lib.net.error.Error(-1300, "服务异常，无法解析数据 " + class_name, input));
    }

    /**
     * Protected so a subclass can replace the deserialization; a new Gson is built on each call.
     */
    protected Object parseData(String data, Type mType) throws ParseException, JsonSyntaxException {
        Gson gson=new Gson();	//Json解析
        Object obj= gson.fromJson(data, mType);	//通过gson包的fromJson方法进行解析
        return obj;
    }

    /**
     * Field-name layout of one envelope class, built by extract and only read afterwards.
     */
    private static class EnclosePack {

        private String code;
        private String[] message = new String[0];
        private String[] data = new String[0];
        private String[] extraKeys = new String[0];
        private String[] extraNames = new String[0];

        /**
         * Only declared fields are walked, not inherited ones. Code and Message fields are taken
         * exclusively; a Data field is still checked for Extra, so one field can feed both lists.
         * If several fields carry Code, the last one seen wins.
         */
        static EnclosePack extract(Class cls) {
            EnclosePack container = new EnclosePack();
            Field[] fields = cls.getDeclaredFields();
            Code code;
            Extra extra;

            for (Field field : fields) {
                code = field.getAnnotation(Code.class);
                if (code != null) {
                    container.code = field.getName();
                    container.successCode = code.code();
                    continue;
                }
                if (field.getAnnotation(Message.class) != null) {
                    container.message = container.add(container.message, field.getName());
                    continue;
                }
                if (field.getAnnotation(Data.class) != null) {
                    container.data = container.add(container.data, field.getName());
                }
                extra = field.getAnnotation(Extra.class);
                if (extra != null) {
                    container.extraKeys = container.add(container.extraKeys, field.getName());
                    container.extraNames = container.add(container.extraNames, extra.name());
                }
            }
            return container;
        }

        /**
         * Returns a copy one element longer with value appended, so the lists keep field
         * declaration order.
         */
        private String[] add(String[] source, String value) {
            String[] target = new String[source.length + 1];
            System.arraycopy(source, 0, target, 0, source.length);
            target[source.length] = value;
            return target;
        }

        /**
         * A missing code key is turned into a -1300 ParseException carrying the whole JSON text,
         * instead of being reported as a failed business result.
         */
        public boolean isSuccess(JSONObject omsg) throws ParseException {
            String actual = null;
            try {
                actual = omsg.getString(code);
                return successCode.equals(actual);
            } catch (JSONException e) {
                String temp = omsg.toString();
                throw new ParseException(new com.lib.net.error.Error(-1300, "failed to find code: " + code + " in " + temp, temp));
            }
        }

        private String successCode;

        public String getMessage(JSONObject omsg) {
            return getString(message, omsg);
        }

        public String getData(JSONObject omsg) {
            return getString(data, omsg);
        }

        /**
         * Unlike isSuccess, a missing key here yields null instead of an error.
         */
        public String getCode(JSONObject omsg) {
            try {
                return omsg.getString(code);
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * extract fills extraKeys and extraNames in step, so index i pairs a JSON key with the
         * name it is stored under in the map; missing keys are skipped.
         */
        public void appendExtras(JSONObject omsg, Map<String, String> extras) {
            for (int i = 0; i < extraKeys.length; i++) {
                try {
                    String string = omsg.getString(extraKeys[i]);
                    extras.put(extraNames[i], string);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Keys are tried in the order extract stored them; a missing key is skipped. Returns null when
         * none are declared or none is present.
         */
        private String getString(String[] keys, JSONObject jsonObject) {
            if (keys.length == 0) return null;
            String temp;
            for (String key : keys) {
                try {
                    if ((temp = jsonObject.getString(key)) != null) return temp;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

    }
}
