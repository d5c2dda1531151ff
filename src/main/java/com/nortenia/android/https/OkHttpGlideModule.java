/*
 * Glide module that leaves builder options at their defaults and replaces Glide's loader for
 * GlideUrl to InputStream with the OkHttp-backed factory, so network image loads for GlideUrl
 * models go through OkHttpStreamFetcher.
 */
package com.nortenia.android.https;

import android.content.Context;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import java.io.InputStream;

/**
 * des：okHttp 集成到 glide
 */
public class OkHttpGlideModule implements com.bumptech.glide.module.GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide, Registry registry) {
        // Register OkHttp as the handler for GlideUrls
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpModelLoader.OkHttpUrlLoaderFactory());
    }

}
