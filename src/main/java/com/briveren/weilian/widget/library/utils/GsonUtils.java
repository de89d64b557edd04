/*
 * Holds one lazily created Gson behind a singleton. It converts objects to JSON, and JSON back to
 * objects of a class or a generic Type.
 */
package com.briveren.weilian.widget.library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * One shared Gson for turning beans into JSON and back.
 */
public class GsonUtils {
    /**
     * volatile lets the double-checked lock in getInstance hand out a fully built instance.
     */
    private static volatile GsonUtils instance;
    private final Gson gson = new Gson();

    private GsonUtils() {
    }

    public static GsonUtils getInstance() {
        if (instance == null) {
            synchronized (GsonUtils.class) {
                if (instance == null) {
                    instance = new GsonUtils();
                }
            }
        }
        return instance;
    }

    public String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Null for empty or malformed JSON.
     */
    public <T> T getClassBean(String json, Class<T> clazz) {
        // The cast picks the Type overload, so both paths share the same empty-input and error
        // handling.
        return getClassBean(json, (Type) clazz);
    }

    public <T> T getClassBean(String json, Type type) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
