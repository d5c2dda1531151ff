/*
 * Shows a short or long toast with the given text on the application context, so callers need no
 * activity.
 */
package com.nortenia.android.util;

import android.widget.Toast;

import com.nortenia.android.app.MyApplication;

/**
 * Toasts on the application context.
 */
public class ToastUtil {

    public static void shortShow(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void longShow(String msg) {
        Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
