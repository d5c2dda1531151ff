/*
 * Acts as a pass-through launcher. If it is the root of its task it opens the splash screen, and
 * in both branches it finishes itself straight away.
 */
package com.nortenia.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.nortenia.util.util.GALogger;

public class BlackActivity extends Activity {
    private static final String TAG = BlackActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GALogger.e("BlackActivity--sss---" + System.currentTimeMillis());
        GALogger.d(TAG, "onCreate");

        // isTaskRoot is false when another activity already sits below this one in the task, so in
        // that case only the splash launch is skipped.
        if (!isTaskRoot()) {
            GALogger.d(TAG, "not root, finish");
            finish();
        } else {
            GALogger.d(TAG, "start Splash");
            SplashActivity.startThis(this);
            finish();
        }
    }

}
