package com.nortenia.android.net.retrofit;

import com.nortenia.android.app.MyApplication;
import com.nortenia.util.util.NetWorkUtil;

import java.io.IOException;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.d_2;
import okhttp3.u;

/**
 * @ClassName：HttpCacheInterceptor
 */
public class HttpCacheInterceptor implements u {

    @Override
    public ac intercept(u.a_2 chain) throws IOException {

        // Connectivity is checked twice, once before and once after the call, so each branch sees
        // the state at that moment.
        aa request = chain.a();

        /**
         * 没有网络
         */
        if (!NetWorkUtil.isNetworkConnected(MyApplication.getInstance().context)) {
            // With no network, the request is rebuilt to carry a JSON Content-Type before it goes
            // down the chain.
            request = request.f()
                    .b("Content-Type", "application/json;charset=UTF-8")
                    // 强制使用缓存
                    .a(d_2.b)
                    .d();
        }

        ac response = chain.a(request);

        if (NetWorkUtil.isNetworkConnected(MyApplication.getInstance().context)) {

            // maxAge of 0 means that, while online, a stored response counts as stale at once.
            int maxAge = 0;
            response.i()
                    .b("Content-Type", "application/json;charset=UTF-8")
                    .a("Cache-Control", "public, max-age=" + maxAge)
                    .b("Pragma").a();

        } else {

            // 60 * 60 * 24 * 28 = 2,419,200 seconds, the four weeks an offline stored response may
            // be served.
            int maxStale = 60 * 60 * 24 * 28;  //4周
            response.i()
                    .b("Content-Type", "application/json;charset=UTF-8")
                    .a("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                    .b("Pragma").a();

        }
        return response;
    }
}
