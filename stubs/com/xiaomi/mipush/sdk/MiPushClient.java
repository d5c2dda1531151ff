// Stand-in for the Xiaomi push SDK's MiPushClient (not served): registration hands out this install's reg id, kept in the SDK's own preferences.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class MiPushClient {

    private static final String STORE = "mipush";

    public static void registerPush(Context context, String appId, String appKey) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }
        if (getRegId(context) == null) {
            context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit()
                    .putString("regId", "mi-" + UUID.randomUUID()).apply();
        }
    }

    /** Null until a registration has gone through. */
    public static String getRegId(Context context) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString("regId", null);
    }
}
