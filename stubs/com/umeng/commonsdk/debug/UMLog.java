// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: integration messages go to the Android log.
package com.umeng.commonsdk.debug;

import android.text.TextUtils;
import android.util.Log;

public class UMLog {

    private static final String TAG = "UMLog";

    public static void mutlInfo(String message, int level, String... args) {
        log(level, message + (args.length > 0 ? " " + TextUtils.join(" ", args) : ""));
    }

    public static void mutlInfo(String message, int level, String arg) {
        log(level, message + " " + arg);
    }

    public static void aq(String message, int level, String arg) {
        log(level, message + " " + arg);
    }

    private static void log(int level, String text) {
        Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.INFO, TAG, text);
    }
}
