/*
 * Fetches one GlideUrl over OkHttp and hands Glide a stream of the response body. loadData copies
 * the URL's headers into a request and enqueues it; the callback stores the body, then either
 * wraps its stream for Glide or reports a failure. Glide later calls cleanup, which closes
 * whichever of the stream and body the callback set in the two mutable fields.
 */
package com.nortenia.android.https;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * des：glide 加载实现
 */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {

    private final OkHttpClient client;
    private final GlideUrl url;

    /**
     * Written on OkHttp's callback thread and read by cleanup; both stay null until a response
     * arrives.
     */
    private InputStream stream;
    private ResponseBody response;

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void loadData(com.bumptech.glide.Priority priority, final DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());
        // Each header carried by the GlideUrl is added; addHeader keeps repeated names rather than
        // replacing them.
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            String key = headerEntry.getKey();
            requestBuilder.addHeader(key, headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // enqueue runs the call on OkHttp's dispatcher thread, so loadData returns at once and the
        // result reaches Glide later through the callback.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onLoadFailed(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The response is stored before the success check, so cleanup() can close it on both the
                // success and the error path.
                OkHttpStreamFetcher.this.response = response.body();
                if (response.isSuccessful()) {
                    // contentLength is -1 when the body length is unknown; the value is handed to
                    // Glide's length-aware stream wrapper.
                    long contentLength = OkHttpStreamFetcher.this.response.contentLength();
                    stream = com.bumptech.glide.util.ContentLengthInputStream.obtain(OkHttpStreamFetcher.this.response.byteStream(), contentLength);
                    callback.onDataReady(stream);
                } else {
                    // Codes outside 200 to 299, e.g. 404, reach Glide as an HttpException carrying
                    // the status message and code.
                    callback.onLoadFailed(new com.bumptech.glide.load.HttpException(response.message(), response.code()));
                }
            }
        });
    }

    @Override
    public void cleanup() {
        // A failed stream close is only printed, so the body is still closed below.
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
     * Empty: an enqueued call is not cancelled here and runs on to its callback.
     */
    @Override
    public void cancel() {
    }

    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    /**
     * REMOTE tells Glide the data came from the network, which it uses when choosing what to cache
     * on disk.
     */
    @Override
    public com.bumptech.glide.load.DataSource getDataSource() {
        return com.bumptech.glide.load.DataSource.REMOTE;
    }

}
