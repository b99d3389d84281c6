/*
 * Parses JSON into the given class with a fresh Gson.
 */
package com.xt.qxzc.common.utils;

import com.google.gson.Gson;

public class GsonUtil {

    public static <T> T getBean(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
