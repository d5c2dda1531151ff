/*
 * Fetches the device push token off the main thread and saves it to shared preferences only when
 * it is non-empty. init captures the application context. bind falls back to the given activity's
 * application context when init has not run, so the two calls work in either order. A failed fetch
 * is only logged, and the token saved earlier stays in place.
 */
package com.nortenia.android.HMSReceiver;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.GALogger;

/**
 * 华为推送：init 取应用上下文，bind 在后台线程取 token，存到 HMS_DEVICETOKEN，
 * MainPresenter 上报推送注册时读取
 */
public class HmsPushHelper {

    private static final String TAG = HmsPushHelper.class.getSimpleName();

    private static final String APP_ID = "YOUR_HMS_APP_ID";

    private static final String SCOPE = "HCM";

    private Context context;

    private HmsPushHelper() {
    }

    private static class InstanceHolder {
        private static final HmsPushHelper instance = new HmsPushHelper();
    }

    public static HmsPushHelper getInstance() {
        return InstanceHolder.instance;
    }

    public void init() {
        context = MyApplication.getContext();
    }

    /**
     * 取 token 是耗时调用，放在后台线程
     */
    public void bind(Activity activity) {
        // The Runnable captures only this application context and not the activity, so the
        // background thread holds no reference to the screen.
        final Context appContext = context != null ? context : activity.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = HmsInstanceId.getInstance(appContext).getToken(APP_ID, SCOPE);
                    GALogger.d(TAG, "HMS token: " + token);
                    // An empty or null token writes nothing, so a token stored by an earlier bind
                    // is kept.
                    if (!TextUtils.isEmpty(token)) {
                        SharedPreferencesUtils.putString(Constants.SP_HMS_DEVICETOKEN, token);
                    }
                } catch (Exception e) {
                    GALogger.e(TAG, "HMS getToken failed: " + e.getMessage());
                }
            }
        }).start();
    }
}
