/*
 * Sets boolean flags in the app's private preferences file named by
 * SharedPreferencesUtils.FILE_NAME, so SharedPreferencesUtils.getBoolean reads these values.
 */
package com.nortenia.util.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortenia.android.util.SharedPreferencesUtils;

/**
 * Writes to the same preferences file as SharedPreferencesUtils.
 */
public class SharedPreferenceUtil {

    private final SharedPreferences preferences;

    private SharedPreferenceUtil(Context context) {
        preferences = context.getSharedPreferences(SharedPreferencesUtils.FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferenceUtil getInstance(Context context) {
        // Each call builds a new wrapper, but the platform returns the same SharedPreferences
        // object for the same file name.
        return new SharedPreferenceUtil(context);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
