package com.nortenia.android.https;

import android.support.annotation.Nullable;

import com.bumptech.glide.b.c.g;
import com.bumptech.glide.b.c.n;
import com.bumptech.glide.b.c.o;
import com.bumptech.glide.b.c.r;
import com.bumptech.glide.b.j;

import java.io.InputStream;

import okhttp3.x;

/**
 * des：OkhttpModelLoader 实现
 */
public class OkHttpModelLoader implements n<g, InputStream> {

    private final x client;

    public OkHttpModelLoader(x client) {
        this.client = client;
    }

    @Nullable
    @Override
    public n.a_2<InputStream> a(g model, int width, int height, j options) {
        // Every load gets a new fetcher, because a fetcher holds per-request stream and response
        // state.
        return new n.a_2<>(model, new OkHttpStreamFetcher(client, model));
    }

    /**
     * Every GlideUrl model is accepted.
     */
    @Override
    public boolean a(g model) {
        return true;
    }

    public static class OkHttpUrlLoaderFactory implements o<g, InputStream> {

        /**
         * Volatile with double-checked locking, so the client is created once and shared by every
         * factory built with the no-argument constructor.
         */
        private static volatile x internalClient;
        private x client;

        private static x getInternalClient() {
            if (internalClient == null) {
                synchronized (OkHttpUrlLoaderFactory.class) {
                    if (internalClient == null) {
                        internalClient = OkHttpClientFactory.create();
                    }
                }
            }
            return internalClient;
        }

        public OkHttpUrlLoaderFactory() {
            this(getInternalClient());
        }

        /**
         * A client passed in here bypasses the shared internal client.
         */
        public OkHttpUrlLoaderFactory(x client) {
            this.client = client;
        }

        @Override
        public n<g, InputStream> a(r multiFactory) {
            // Each loader reuses the factory's client, so connections are pooled across loads.
            return new OkHttpModelLoader(client);
        }

        @Override
        public void a() {

        }

    }

}
