// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: log lines go to the Android log.
package com.umeng.commonsdk.statistics.common;

import android.util.Log;

import java.util.Arrays;

public class MLog {
    public static void i(String tag, Object... args) {
        Log.i(tag, Arrays.toString(args));
    }
}
