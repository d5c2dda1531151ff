/*
 * Turns objects into JSON and parses JSON into a given class, using one Gson with default settings
 * that is held by a singleton created when the class loads.
 */
package com.nortenia.util.util;

import com.google.gson.Gson;

/**
 * One shared Gson for turning objects into JSON and back.
 */
public class GsonUtil {

    private static final GsonUtil instance = new GsonUtil();

    private final Gson gson = new Gson();

    private GsonUtil() {
    }

    public static GsonUtil getInstance() {
        return instance;
    }

    public String objTojson(Object obj) {
        return gson.toJson(obj);
    }

    public <T> T getServerBean(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
