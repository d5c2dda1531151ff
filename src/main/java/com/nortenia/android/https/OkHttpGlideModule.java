package com.nortenia.android.https;

import android.content.Context;

import com.bumptech.glide.b.c.g;
import com.bumptech.glide.d_2;
import com.bumptech.glide.h;

import java.io.InputStream;

/**
 * des：okHttp 集成到 glide
 */
public class OkHttpGlideModule implements com.bumptech.glide.c.c_2 {

    /**
     * No builder options are changed.
     */
    @Override
    public void a(Context context, d_2 builder) {

    }

    /**
     * Registers OkHttp for GlideUrl to InputStream, so image requests go through the shared OkHttp
     * client instead of the default loader.
     */
    @Override
    public void a(Context context, com.bumptech.glide.c_2 glide, h registry) {
        // Register OkHttp as the handler for GlideUrls
        registry.b(g.class, InputStream.class, new OkHttpModelLoader.OkHttpUrlLoaderFactory());
    }

}
