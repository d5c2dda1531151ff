package com.nortenia.android.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortenia.android.app.MyApplication;

/**
 * The app's settings file (guide shown, push tokens, one-off flags); util.util.SharedPreferenceUtil
 * writes to the same file. A missing string reads as "", a missing flag as false.
 */
public class SharedPreferencesUtils {

    public static final String FILE_NAME = "config";

    private static SharedPreferences getPreferences() {
        return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return getPreferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getPreferences().getBoolean(key, false);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
