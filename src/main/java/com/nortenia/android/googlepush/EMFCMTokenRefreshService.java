/*
 * Runs when Firebase issues a new instance ID token: it reads the current token, logs it, hands it
 * to the chat client for its server, and stores it under the GOOGLE_TOKEN preference key.
 */
package com.nortenia.android.googlepush;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.hyphenate.chat.ChatClient;
import com.orhanobut.logger.Logger;

/**
 * google fcm token更新service
 */
public class EMFCMTokenRefreshService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshToken = FirebaseInstanceId.getInstance().getToken();

        Logger.d("FCMTokenRefreshService", "onTokenRefresh: " + refreshToken);

        // The token goes to the server before the local copy is saved; both steps run on each
        // refresh.
        ChatClient.getInstance().sendFCMTokenToServer(refreshToken);

        SharedPreferencesUtils.putString("GOOGLE_TOKEN",refreshToken);
        
    }
}
