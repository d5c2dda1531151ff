/*
 * Builds a new OkHttpClient on each call that gives up connecting after 15 seconds and a stalled
 * read after 30.
 */
package com.nortenia.android.https;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * des：glide 加载图片用的 OkHttpClient
 */
public class OkHttpClientFactory {

    public static OkHttpClient create() {
        return new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }
}
