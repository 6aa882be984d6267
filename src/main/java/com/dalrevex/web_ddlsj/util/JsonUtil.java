/*
 * Wraps one shared Gson instance, registered with IntegerTypeAdapter for Integer and
 * FloatTypeAdapter for Float, to convert between JSON text and objects, lists and maps. Generic
 * targets are described by a raw class plus type arguments, by a TypeToken, or by decoding each
 * element of a list one at a time, so the element type that erasure drops is known to Gson.
 */
package com.dalrevex.web_ddlsj.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtil {

    /**
     * 定义Gson对象
     */
    private static Gson mGson = new GsonBuilder()
            .registerTypeAdapter(Integer.class, new IntegerTypeAdapter())
            .registerTypeAdapter(Float.class, new FloatTypeAdapter())
            .create();

    /**
     * JSON字符串转为类
     *
     * @param json  - JSON字符串
     * @param clazz - 类
     */
    public static <T> T stringToObject(String json, Class<T> clazz) {
        // Gson returns null for null or empty input.
        return mGson.fromJson(json, clazz);
    }

    /**
     * 将对象转换成json格式
     */
    public static String toJson(Object ts) {
        return mGson.toJson(ts);
    }

    /**
     * JSON字符串转为类(含多个泛类)
     *
     * @param json     - JSON字符串
     * @param rawType  - 类
     * @param typeArgs - 泛类
     */
    public static <T> T stringToObject(String json, final Class<T> rawType, final Class<?>... typeArgs) {
        // Builds the parameterized type by hand; for example rawType Page with typeArgs User is
        // read as Page<User>, and the null owner marks it as a top-level type.
        ParameterizedType type = new ParameterizedType() {
            @Override
            public Type[] getActualTypeArguments() {
                return typeArgs;
            }

            @Override
            public Type getOwnerType() {
                return null;
            }

            @Override
            public Type getRawType() {
                return rawType;
            }
        };

        return mGson.fromJson(json, type);
    }

    /**
     * 对象转json字符串
     *
     * @param t - 转化对象
     */
    public static <T> String objectToString(T t) {
        return mGson.toJson(t);
    }

    /**
     * json字符串转list
     *
     * @param data  Json字符串
     * @param clazz 实体类
     */
    public static <T> List<T> stringToList(String data, Class<T> clazz) {
        // A length of at least 2 lets "[]" through; null or shorter input returns null, not an
        // empty list.
        if (data != null && data.length() >= 2) {
            List<T> list = new ArrayList<T>();
            // The input must be a JSON array, otherwise getAsJsonArray throws
            // IllegalStateException.
            JsonArray array = new JsonParser().parse(data).getAsJsonArray();
            for (final JsonElement elem : array) {
                // Each element is decoded on its own with clazz, which gives Gson the concrete
                // element type that List<T> loses to erasure.
                list.add(mGson.fromJson(elem, clazz));
            }
            return list;
        }
        return null;
    }

    /**
     * json字符串转泛型list
     *
     * @param data      Json字符串
     * @param typeToken json类型
     */
    public static <T> List<T> stringToList(String data, TypeToken<List<T>> typeToken) {
        return mGson.fromJson(data, typeToken.getType());
    }

    /**
     * list转json字符串
     */
    public static <T> String listToString(List<T> list) {
        // Here T is an unresolved type variable, so the token carries no element class; the
        // TypeToken overload below supplies a concrete one.
        return mGson.toJson(list, new TypeToken<List<T>>() {
        }.getType());
    }

    /**
     * 带有自定义类型的list转json字符串
     */
    public static <T> String listToString(List<T> list, TypeToken<List<T>> typeToken) {
        return mGson.toJson(list, typeToken.getType());
    }

    public static <T> String mapToString(Map<String, T> map) {
        // The map's String keys become JSON object property names.
        return mGson.toJson(map);
    }
}
