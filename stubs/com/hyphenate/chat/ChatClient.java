// Stand-in for the Hyphenate helpdesk SDK's ChatClient (not served): an in-memory customer-service chat account.
package com.hyphenate.chat;

import android.content.Context;
import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code for a login without user name or password. */
    public static final int INVALID_USER = 101;

    private static final ChatClient instance = new ChatClient();

    private String currentUser;
    private final ChatManager chatManager = new ChatManager();

    public static ChatClient getInstance() {
        return instance;
    }

    /** The account lives in memory, so the app key and tenant are not needed. */
    public void init(Context context, Options options) {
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

    /** No chat server pushes offline messages here, so the token goes nowhere. */
    public void sendFCMTokenToServer(String token) {
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized void logout(boolean unbindToken, Callback callback) {
        currentUser = null;
        callback.onSuccess();
    }

    public static class Options {
        public Options setAppkey(String appkey) {
            return this;
        }

        public Options setTenantId(String tenantId) {
            return this;
        }
    }
}
