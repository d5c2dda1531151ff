/*
 * Adds a network interceptor to the caller's OkHttpClient.Builder that replaces every response
 * body with a ProgressResponseBody given one shared listener. The listener reads the static
 * handler at each report, so setProgressHandler may run before or after the client is built, and
 * reports arriving while no handler is set are dropped.
 */
package com.nortenia.android.net.retrofit.download;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * 下载进度：给 OkHttp 加一个网络拦截器，把响应体包成 ProgressResponseBody，读取进度交给当前的 ProgressHandler
 */
public class ProgressHelper {

        /**
         * Static, so one handler at a time serves every client built with addProgress; setting a
         * new one replaces the previous one for all of them.
         */
        private static ProgressHandler mProgressHandler;

        public static void setProgressHandler(ProgressHandler progressHandler) {
                mProgressHandler = progressHandler;
        }

        public static OkHttpClient.Builder addProgress(OkHttpClient.Builder builder) {
                final ProgressListener progressListener = new ProgressListener() {
                        @Override
                        public void onProgress(long bytesRead, long contentLength, boolean done) {
                                // Copied to a local so that a setProgressHandler(null) from
                                // another thread between the check and the call cannot cause a
                                // null dereference.
                                ProgressHandler handler = mProgressHandler;
                                if (handler != null) {
                                        handler.sendMessage(new ProgressBean(bytesRead, contentLength, done));
                                }
                        }
                };
                return builder.addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Interceptor.Chain chain) throws IOException {
                                Response response = chain.proceed(chain.request());
                                return response.newBuilder()
                                        .body(new ProgressResponseBody(response.body(), progressListener))
                                        .build();
                        }
                });
        }
}
