/*
 * Glide model loader that turns each GlideUrl into load data fetched over one OkHttpClient. The
 * nested factory supplies that client, either one passed in or a shared one built lazily by
 * OkHttpClientFactory, and each build call yields a new loader around it. Glide calls the factory,
 * the factory builds loaders, and buildLoadData makes one fetcher per request.
 */
package com.nortenia.android.https;

import android.support.annotation.Nullable;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.Options;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * des：OkhttpModelLoader 实现
 */
public class OkHttpModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final OkHttpClient client;

    public OkHttpModelLoader(OkHttpClient client) {
        this.client = client;
    }

    @Nullable
    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        // The GlideUrl itself is the cache key, so requests for the same GlideUrl map to the same
        // cache entry.
        return new ModelLoader.LoadData<>(model, new OkHttpStreamFetcher(client, model));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Claims every GlideUrl, so no model is handed on to another loader.
        return true;
    }

    public static class OkHttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Shared by all factories made with the no-argument constructor; volatile so the
         * double-checked lock below publishes a fully built client to other threads.
         */
        private static volatile OkHttpClient internalClient;
        private OkHttpClient client;

        private static OkHttpClient getInternalClient() {
            // The outer check skips the lock once the client exists; the inner one stops two
            // threads that both saw null from each building a client.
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

        public OkHttpUrlLoaderFactory(OkHttpClient client) {
            this.client = client;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpModelLoader(client);
        }

        @Override
        public void teardown() {

        }

    }

}
