// Stand-in for the OPPO/ColorOS push SDK's PushManager (not served): registration hands out this install's register id.
package com.coloros.mcssdk;

import android.content.Context;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushCallback;

import java.util.UUID;

public class PushManager {

    /** Answer code for a registration without app key or secret. */
    public static final int ERROR_INVALID_APP = -2;

    private static final PushManager instance = new PushManager();

    private String registerId;

    public static PushManager getInstance() {
        return instance;
    }

    public synchronized void register(Context context, String appKey, String appSecret, PushCallback callback) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appSecret)) {
            callback.onRegister(ERROR_INVALID_APP, "app key and secret are required");
            return;
        }
        if (registerId == null) {
            registerId = "oppo-" + UUID.randomUUID();
        }
        callback.onRegister(0, registerId);
    }
}
