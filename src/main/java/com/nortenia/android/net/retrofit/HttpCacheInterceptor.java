package com.nortenia.android.net.retrofit;

import com.nortenia.android.app.MyApplication;
import com.nortenia.util.util.NetWorkUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Interceptor;

/**
 * @ClassName：HttpCacheInterceptor
 */
public class HttpCacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        // Reassigned below only when offline; online requests pass through unchanged.
        Request request = chain.request();

        /**
         * 没有网络
         */
        if (!NetWorkUtil.isNetworkConnected(MyApplication.getInstance().context)) {
            request = request.newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    // 强制使用缓存
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build();
        }

        // Connectivity is checked again after this call, so the response rule follows the state at
        // that moment, which may differ from the check before the request.
        Response response = chain.proceed(request);

        if (NetWorkUtil.isNetworkConnected(MyApplication.getInstance().context)) {

            // Zero means a stored response counts as stale at once, so an online repeat of the
            // request is not served from cache without revalidation.
            int maxAge = 0;
            response = response.newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .header("Cache-Control", "public, max-age=" + maxAge)
                    .removeHeader("Pragma").build();

        } else {

            // 60 * 60 * 24 * 28 = 2,419,200 seconds, the age a stale cached response may reach
            // while still being used offline.
            int maxStale = 60 * 60 * 24 * 28;  //4周
            response = response.newBuilder()
                    .addHeader("Content-Type", "application/json;charset=UTF-8")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .removeHeader("Pragma").build();

        }
        return response;
    }
}
