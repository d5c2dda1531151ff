/*
 * Wraps an OkHttp response body so that reading it reports progress. The content type and length
 * come straight from the wrapped body. source() lazily builds one buffered source over a counting
 * ForwardingSource, which calls the listener after every read.
 */
package com.nortenia.android.net.retrofit.download;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import java.io.IOException;

import okhttp3.ResponseBody;
import okhttp3.MediaType;

/**
 * Function:下载进度监听
 */
public class ProgressResponseBody extends ResponseBody {
        private final ResponseBody responseBody;
        private final ProgressListener progressListener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {
                this.responseBody = responseBody;
                this.progressListener = progressListener;
        }

        @Override
        public MediaType contentType() {
                return responseBody.contentType();
        }

        @Override
        public long contentLength() {
                return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
                if (bufferedSource == null) {
                        // Cached so that repeated source() calls share one stream and one running
                        // total; building a new wrapper each time would restart the count at zero.
                        bufferedSource = Okio.buffer(source(responseBody.source()));
                }
                return bufferedSource;
        }

        private Source source(Source source) {
                return new ForwardingSource(source) {
                        long totalBytesRead = 0L;

                        @Override
                        public long read(Buffer sink, long byteCount) throws IOException {
                                long bytesRead = super.read(sink, byteCount);
                                // read() returns the number of bytes read, or -1 if this source is exhaust.
                                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                                // Fires on every read, including the last: an 8192-byte body read
                                // once and then exhausted reports (8192, 8192, false) and then
                                // (8192, 8192, true). contentLength is -1 when the length is
                                // unknown.
                                progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                                return bytesRead;
                        }
                };
        }
}
