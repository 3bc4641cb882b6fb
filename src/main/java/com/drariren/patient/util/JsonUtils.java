package com.drariren.patient.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * JSON工具类
 */

public class JsonUtils {

    /**
     * 共享的Gson实例
     */
    private static Gson mGson = new Gson();

    /**
     * 序列化 -> passing an object instance
     *
     * @param object the object which will be serialized
     * @return the string of json
     */
    public static <T> String serialize(T object) {
        // Every method reuses the one shared Gson instance. Gson instances can be used from
        // several threads at once.
        return mGson.toJson(object);
    }

    /**
     * Warning: Only used to deserde normal object -> Not used to List
     * 反序列化 -> normal object
     *
     * @param data  json字符串
     * @param clazz 声明类结构信息
     * @param <T>   泛型
     * @return 对应的结构
     * @throws JsonSyntaxException
     */
    public static <T> T deserialize(String data, Class<T> clazz) throws JsonSyntaxException {
        // A Class token cannot carry generic arguments. Use deserializeList or the Type overload
        // for lists. Gson returns null for null or empty input.
        T t = mGson.fromJson(data, clazz);
        return t;
    }

    /**
     * Warning: Only used to deserde List Object
     * 反序列化 -> object list
     *
     * @param data  json字符串
     * @param clazz 声明类结构信息
     * @param <T>   泛型
     * @return 对应的结构
     * @throws JsonSyntaxException
     */
    public static <T> List<T> deserializeList(String data, Class<T[]> clazz) throws JsonSyntaxException {
        T[] t = mGson.fromJson(data, clazz);
        // Arrays.asList gives a fixed-size list backed by the array, so add and remove throw. Null
        // or empty data makes fromJson return null, and Arrays.asList then throws
        // NullPointerException.
        return Arrays.asList(t);
    }

    /**
     * JsonObject -> normal object
     *
     * @param element JsonObject
     * @param clazz   声明类结构信息
     * @param <T>     泛型
     * @return 对应的结构
     * @throws JsonSyntaxException
     */
    public static <T> T deserialize(JsonObject element, Class<T> clazz) throws JsonSyntaxException {
        T t = mGson.fromJson(element, clazz);
        return t;
    }

    /**
     * String -> normal object or Object list
     *
     * @param data          json字符串
     * @param typeOfTClient 声明链
     * @param <T>           泛型
     * @return 对应的结构
     */
    public static <T> T deserialize(String data, Type typeOfTClient) throws JsonSyntaxException {
        // Pass a Type that keeps generics, for example one from a TypeToken of List of some class.
        // The result type is inferred at the call site and is not checked.
        T t = mGson.fromJson(data, typeOfTClient);
        return t;
    }
}
