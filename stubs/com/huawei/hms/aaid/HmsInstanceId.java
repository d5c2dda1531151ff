// Stand-in for Huawei HMS push's HmsInstanceId (not served): hands out this install's push token, kept in the SDK's own preferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

public class HmsInstanceId {

    private final SharedPreferences store;

    private HmsInstanceId(Context context) {
        store = context.getApplicationContext().getSharedPreferences("hms_push", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    /** Throws when the app id is missing, as the push service refuses such an app. */
    public String getToken(String appId, String scope) throws Exception {
        if (TextUtils.isEmpty(appId)) {
            throw new Exception("HMS app id is missing");
        }
        String token = store.getString(scope, null);
        if (token == null) {
            token = "hms-" + UUID.randomUUID();
            store.edit().putString(scope, token).apply();
        }
        return token;
    }
}
