// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: no Umeng id is issued on this machine.
package com.umeng.commonsdk.utils;

import android.content.Context;

public class UMUtils {
    public static String getUMId(Context context) {
        return "";
    }
}
