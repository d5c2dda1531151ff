// Stand-in for the Hyphenate helpdesk SDK's ChatClient (not served): an in-memory customer-service chat account.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code for a login without user name or password. */
    public static final int INVALID_USER = 101;

    private static final ChatClient instance = new ChatClient();

    private Context context;
    private Options options;
    private String currentUser;
    private final ChatManager chatManager = new ChatManager();
    private String fcmToken;

    public static ChatClient getInstance() {
        return instance;
    }

    public boolean init(Context context, Options options) {
        this.context = context.getApplicationContext();
        this.options = options;
        return true;
    }

    public synchronized void login(String userName, String password, Callback callback) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(INVALID_USER, "user name or password is empty");
            return;
        }
        currentUser = userName;
        callback.onSuccess();
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    /** Keeps the FCM token that the chat server would push offline messages to. */
    public synchronized void sendFCMTokenToServer(String token) {
        fcmToken = token;
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public static class Options {
        private String appkey;
        private String tenantId;

        public Options setAppkey(String appkey) {
            this.appkey = appkey;
            return this;
        }

        public Options setTenantId(String tenantId) {
            this.tenantId = tenantId;
            return this;
        }
    }
}
