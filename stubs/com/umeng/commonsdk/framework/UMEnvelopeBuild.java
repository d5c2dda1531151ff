// Stand-in for Umeng common (com.umeng.umsdk:common is not served), which the served push 6.0.1 calls at run time: no settings come from the Umeng servers, so each property keeps its default.
package com.umeng.commonsdk.framework;

import android.content.Context;

public class UMEnvelopeBuild {
    public static String imprintProperty(Context context, String key, String defaultValue) {
        return defaultValue;
    }
}
