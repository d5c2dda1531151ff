/*
 * Writes debug and error lines to logcat; String.valueOf makes a null message print as the text
 * "null", and the one-argument error uses the fixed tag.
 */
package com.nortenia.util.util;

import android.util.Log;

/**
 * 日志输出
 */
public class GALogger {

    private static final String TAG = "GALogger";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
