/*
 * Application interceptor that stamps every outgoing request with common headers before passing it
 * on. It reads the account from AccountManager for user id, token and session id, using an empty
 * string for each value that is missing. A single timestamp feeds a request id (the time plus
 * three random digits) and an MD5 signature over id, private key and time. Device data goes in the
 * ex header as JSON. The request URL and the response are logged around the call.
 */
package com.nortenia.android.net.retrofit;

import android.os.Build;
import android.text.TextUtils;

import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.net.retrofit.phoneinfo.PhoneSystemInfo;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.GsonUtil;
import com.nortenia.util.util.Md5Utils;
import com.nortenia.util.util.VersionInfoUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Interceptor;

/**
 * @ClassName: MyInterceptor
 * @Description: okhttp拦截器
 */

public class MyInterceptor implements Interceptor {

    private static final String TAG = "MyInterceptor";

    /**
     * Shared by every call; it supplies the three random digits of each request id.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {


        Request request = chain.request();

        GALogger.d(TAG, "request url==" + request.url().toString());

        AccountManager accountManager = AccountManager.getInstance();


        AccountInfo accountInfo = accountManager.getAccountInfo();

        String userId = "";

        // The user id is sent only for a logged-in account, while token and sid below are sent
        // whenever the account holds them, logged in or not.
        if (accountManager.isLogin()) {

            if (accountInfo != null && !TextUtils.isEmpty(accountInfo.getUserId())) {

                userId = accountInfo.getUserId();
            }
        }

        String token = "";
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.token)) {

            token = accountInfo.token;
        }

        String sId = "";
        if (accountInfo != null && !TextUtils.isEmpty(accountInfo.sId)) {

            sId = accountInfo.sId;
        }


        // Read once so the id, the sign and the timestamp header all use the same value, letting
        // the receiver rebuild the sign from headers alone.
        long currentTime = System.currentTimeMillis();
        String id = getId(currentTime);
        // 网络请求公参
        Response response = chain.proceed(request.newBuilder()
                .addHeader("Content-Type",
                        "application/x-www-form-urlencoded")
                .addHeader("caller", "app")
                .addHeader("ex", getEx())
                .addHeader("os", String.valueOf(Build.VERSION.SDK_INT))
                .addHeader("platform", "android")
                .addHeader("ver", VersionInfoUtil.getVersionCode(MyApplication.getContext()) + "")
                .addHeader("encrypt", "md5")
                .addHeader("etag", "")
                .addHeader("id", id)
                .addHeader("sign", assignSign(currentTime, id))
                .addHeader("timestamp", currentTime + "")
                .addHeader("sid", sId)
                .addHeader("userId", userId)
                .addHeader("token", token)
                .addHeader("adminUserId", "")
                .addHeader("language", "zh")
                .build());
        GALogger.d(TAG, "response.code()" + response.toString());

        return response;

    }

    /**
     * Appends three random digits 0–9 to the millisecond time; for time 123456 and digits 4, 0, 7
     * the id is "123456407". Two calls in the same millisecond can still produce the same id.
     */
    private String getId(long currentTimeMillis) {
        return new StringBuffer()
                .append(currentTimeMillis)
                .append(RANDOM.nextInt(10))
                .append(RANDOM.nextInt(10))
                .append(RANDOM.nextInt(10)).toString();
    }

    /**
     * Hashes id, key and timestamp joined by colons; for id "123456407" and timestamp 123456 the
     * input is "123456407:" + key + ":123456".
     */
    private String assignSign(long timestamp, String id) {
        return Md5Utils.getMD5(new StringBuffer()
                .append(id)
                .append(":")
                .append(Constants.private_key)
                .append(":")
                .append(timestamp).toString());
    }

    /**
     * Builds a map of imei, an always-empty mac and the ch value, then serialises it to JSON;
     * HashMap fixes no key order, so the order of fields in the JSON can vary.
     */
    private String getEx() {

        HashMap<String, String> tempParmars = new HashMap<>();

        tempParmars.put("imei", PhoneSystemInfo.imei);
        tempParmars.put("mac", "");
        tempParmars.put("ch", PhoneSystemInfo.ch);
        return GsonUtil.getInstance().objTojson(tempParmars);

    }
}
