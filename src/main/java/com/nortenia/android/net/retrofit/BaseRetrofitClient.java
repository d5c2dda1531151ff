/*
 * Keeps one shared OkHttp client and Retrofit instance and builds service proxies from them.
 * getInstance creates the singleton; create builds the client on first use through init and then
 * asks Retrofit for the service. init stacks, in order, a progress wrapper, timeouts, a 50 MiB
 * disk cache, a network cache interceptor, a header-adding application interceptor, a hostname
 * check and body logging. Logging is added after MyInterceptor, so it logs requests that already
 * carry the common headers.
 */
package com.nortenia.android.net.retrofit;

import com.nortenia.android.app.Constants;
import com.nortenia.android.net.retrofit.download.ProgressHelper;

import java.io.File;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @ClassName: BaseRetrofitClient
 */

public class BaseRetrofitClient {

    /**
     * Built by init and shared by every service made afterwards.
     */
    private OkHttpClient mOkHttpClient;

    /**
     * Null until the first create or init call; create uses it as the sign that init has run.
     */
    private Retrofit mRetrofit;

    private static BaseRetrofitClient sInstance;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static BaseRetrofitClient getInstance() {
        if (sInstance == null) {
            synchronized (BaseRetrofitClient.class) {
                if (sInstance == null) {
                    sInstance = new BaseRetrofitClient();
                }
            }
        }
        return sInstance;
    }

    private BaseRetrofitClient() {

    }


    /**
     * Runs init only on the first call, so setup cost falls on whoever requests the first service.
     */
    public <T> T create(Class<T> service) {
        if (mRetrofit == null) {
            init();
        }
        return mRetrofit.create(service);

    }

    /**
     * 设置okHttp
     */
    public void init() {
        // Calling init again replaces both the HTTP client and the Retrofit instance; services
        // already created keep the old ones.
        // ProgressHelper wraps response bodies so a download reports its progress.
        mOkHttpClient = ProgressHelper.addProgress(new OkHttpClient.Builder()).

                //设置超时时间
                        connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS).

                        //设置缓存Cache
                                cache(new Cache(new File(Constants.PATH_CACHE), 1024 * 1024 * 50)).
                        retryOnConnectionFailure(true).addNetworkInterceptor(new HttpCacheInterceptor())
                .addInterceptor(new MyInterceptor())
                //通过HostnameVerifier验证
                .hostnameVerifier(new HostnameVerifier() {
                    // Delegates to the platform's default HttpsURLConnection verifier, so the
                    // usual hostname checks still apply.
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                }).

                        addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)).

                        build();
        // Must run after the client is built because callFactory takes it; responses go through
        // Gson, and calls become RxJava2 types subscribed on the io scheduler, so network work
        // leaves the calling thread. The cache above is 1024 * 1024 * 50 = 52,428,800 bytes.
        mRetrofit =
                new Retrofit.Builder().
                        baseUrl(Constants.baseHttp).
                        addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                        .callFactory(mOkHttpClient)
                        .build();
    }
}
