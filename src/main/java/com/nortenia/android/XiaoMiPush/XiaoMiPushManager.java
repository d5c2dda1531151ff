/*
 * Registers with the push client using the fixed app id and key, then reads back the registration
 * id and stores it when it is non-empty.
 */
package com.nortenia.android.XiaoMiPush;

import android.content.Context;
import android.text.TextUtils;

import com.nortenia.android.app.MyApplication;
import com.nortenia.android.app.Constants;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.GALogger;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * 小米推送：注册后把 regId 存到 XIAOMI_REGID，MainPresenter 上报推送注册时读取
 */
public class XiaoMiPushManager {

    private static final String TAG = XiaoMiPushManager.class.getSimpleName();

    private static final String APP_ID = "YOUR_XIAOMI_APP_ID";

    private static final String APP_KEY = "YOUR_XIAOMI_APP_KEY";

    private XiaoMiPushManager() {
    }

    private static class InstanceHolder {
        private static final XiaoMiPushManager instance = new XiaoMiPushManager();
    }

    public static XiaoMiPushManager getInstance() {
        return InstanceHolder.instance;
    }

    public void registerPush() {
        Context context = MyApplication.getContext();
        MiPushClient.registerPush(context, APP_ID, APP_KEY);
        // The id is read straight after registerPush. When getRegId gives an empty or null value,
        // nothing is written and any id saved earlier stays.
        String regId = MiPushClient.getRegId(context);
        GALogger.d(TAG, "xiaomi regId: " + regId);
        if (!TextUtils.isEmpty(regId)) {
            SharedPreferencesUtils.putString(Constants.SP_XIAOMI_REGID, regId);
        }
    }
}
