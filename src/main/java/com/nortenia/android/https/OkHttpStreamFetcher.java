package com.nortenia.android.https;

import com.bumptech.glide.b.a.d_2;
import com.bumptech.glide.b.c.g;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.aa;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.e;
import okhttp3.f;
import okhttp3.x;

/**
 * des：glide 加载实现
 */
public class OkHttpStreamFetcher implements d_2<InputStream> {

    private final x client;
    private final g url;

    private InputStream stream;
    private ad response;

    public OkHttpStreamFetcher(x client, g url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void a(com.bumptech.glide.g priority, final d_2.a_2<? super InputStream> callback) {
        // Every header carried by the GlideUrl is copied onto the request.
        aa.a_2 requestBuilder = new aa.a_2().a(url.b());
        for (Map.Entry<String, String> headerEntry : url.c().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.b(key, headerEntry.getValue());
        }
        aa request = requestBuilder.d();
        client.a(request).a(new f() {
            @Override
            public void onFailure(e call, IOException e) {
                callback.a(e);
            }

            @Override
            public void onResponse(e call, ac response) throws IOException {
                // The response is stored before the success check, so b() can close it on both the
                // success and the error path.
                OkHttpStreamFetcher.this.response = response.h();
                if (response.d()) {
                    long contentLength = OkHttpStreamFetcher.this.response.contentLength();
                    // The byte stream is wrapped together with the reported content length.
                    stream = com.bumptech.glide.util.b_2.a(OkHttpStreamFetcher.this.response.byteStream(), contentLength);
                    callback.a(stream);
                } else {
                    // A failed status is reported with its message and code. No stream is opened.
                    callback.a(new com.bumptech.glide.b.e(response.e(), response.c()));
                }
            }
        });
    }

    /**
     * Either field may still be null if the call failed or never returned, hence the separate
     * checks.
     */
    @Override
    public void b() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (response != null) {
            response.close();
        }
    }

    /**
     * Does nothing, so an in-flight call keeps running until it finishes.
     */
    @Override
    public void c() {
    }

    @Override
    public Class<InputStream> a() {
        return InputStream.class;
    }

    @Override
    public com.bumptech.glide.b.a_2 d() {
        return com.bumptech.glide.b.a_2.REMOTE;
    }

}
