/*
 * Receives the running count of bytes read, the expected total length and an end-of-stream flag.
 */
package com.nortenia.android.net.retrofit.download;

public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength, boolean done);
}
