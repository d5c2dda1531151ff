/*
 * Reads and writes the whole account as one JSON entry. Each static getter parses the entry again
 * and returns a default when it is absent. Each index setter reads the entry, changes one field
 * and writes the whole entry back. Login state comes only from the user id, so an account saved
 * without a userId counts as logged out.
 */
package com.nortenia.android.acount;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nortenia.android.app.MyApplication;
import com.nortenia.util.util.GsonUtil;

/**
 * 登录账号管理
 * The signed-in account is kept as Gson JSON in its own preferences file; nothing is cached in
 * memory, so every read sees the last save. With no saved account getAccountInfo() is null and
 * getUserId() is "". The guide and game video indexes are the account's own fields.
 */
public class AccountManager {

    private static final String SP_NAME = "account";
    private static final String KEY_ACCOUNT_INFO = "account_info";

    private static AccountManager instance;

    private AccountManager() {
    }

    /**
     * Creates the single instance on first use. The method is synchronized so that two threads
     * cannot each create one.
     */
    public static synchronized AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static AccountInfo readAccountInfo(Context context) {
        String json = getPreferences(context).getString(KEY_ACCOUNT_INFO, null);
        // A missing or empty entry gives null without calling Gson, and every caller below checks
        // for that null.
        return TextUtils.isEmpty(json) ? null : GsonUtil.getInstance().getServerBean(json, AccountInfo.class);
    }

    private static void writeAccountInfo(Context context, AccountInfo info) {
        // apply writes to disk in the background, but the preferences in memory change at once, so
        // the next readAccountInfo already sees info.
        getPreferences(context).edit().putString(KEY_ACCOUNT_INFO, GsonUtil.getInstance().objTojson(info)).apply();
    }

    public AccountInfo getAccountInfo() {
        return readAccountInfo(MyApplication.getContext());
    }

    public AccountInfo getUserInfoModel() {
        return getAccountInfo();
    }

    /**
     * Replaces the saved account with info as a whole; callers copy over what must be kept.
     */
    public void saveAccountInfoFormModel(AccountInfo info) {
        writeAccountInfo(MyApplication.getContext(), info);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(getUserId(MyApplication.getContext()));
    }

    public void logout() {
        // Removes only the account entry. Every getter then falls back to its default, for example
        // getUserId returns "" and isLogin returns false.
        getPreferences(MyApplication.getContext()).edit().remove(KEY_ACCOUNT_INFO).apply();
    }

    public static String getUserId(Context context) {
        AccountInfo info = readAccountInfo(context);
        // A missing account and a null userId both become "", and isLogin reads that as logged
        // out.
        return info == null || info.getUserId() == null ? "" : info.getUserId();
    }

    public static String getHeadImgUrl(Context context) {
        AccountInfo info = readAccountInfo(context);
        // Unlike getUserId, a saved account whose URL is null returns null rather than "". The
        // same holds for getVcrImgUrl and getEname.
        return info == null ? "" : info.getHeadImgUrl();
    }

    public static String getVcrImgUrl(Context context) {
        AccountInfo info = readAccountInfo(context);
        return info == null ? "" : info.getVcrImgUrl();
    }

    public static String getEname(Context context) {
        AccountInfo info = readAccountInfo(context);
        return info == null ? "" : info.geteName();
    }

    public static int getGuidevideoindex(Context context) {
        AccountInfo info = readAccountInfo(context);
        return info == null ? 0 : info.getGuideVideoIndex();
    }

    /**
     * With no saved account the index is not stored anywhere. For example, setGuidevideoindex(ctx,
     * 3) followed by getGuidevideoindex(ctx) returns 0.
     */
    public static void setGuidevideoindex(Context context, int index) {
        AccountInfo info = readAccountInfo(context);
        if (info != null) {
            info.setGuideVideoIndex(index);
            writeAccountInfo(context, info);
        }
    }

    public static int getGamevideoindex(Context context) {
        AccountInfo info = readAccountInfo(context);
        return info == null ? 0 : info.getGameVideoIndex();
    }

    public static void setGamevideoindex(Context context, int index) {
        AccountInfo info = readAccountInfo(context);
        if (info != null) {
            info.setGameVideoIndex(index);
            writeAccountInfo(context, info);
        }
    }
}
