/*
 * Reports the screen's width and height in pixels from the context's display metrics, through one
 * shared instance that is created when the class loads.
 */
package com.nortenia.android.util;

import android.content.Context;

/**
 * Facts about the device's screen.
 */
public class PhoneInfoUtil {

    private static final PhoneInfoUtil instance = new PhoneInfoUtil();

    private PhoneInfoUtil() {
    }

    public static PhoneInfoUtil getInstance() {
        return instance;
    }

    public int getScreenPixWidth(Context context) {
        // These pixel counts follow the current orientation, so width and height swap places on
        // rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenPixHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
