/*
 * Immutable snapshot of one report, created by ProgressHelper's listener and passed to
 * ProgressHandler.sendMessage; a share is bytesRead / contentLength, so 512 of 2048 is 25%, and it
 * means something only when contentLength is positive.
 */
package com.nortenia.android.net.retrofit.download;

/**
 * 一次下载进度：已读字节数，总长度（未知时为 -1），是否读完
 */
public class ProgressBean {
        private long bytesRead;
        private long contentLength;
        private boolean done;

        public ProgressBean(long bytesRead, long contentLength, boolean done) {
                this.bytesRead = bytesRead;
                this.contentLength = contentLength;
                this.done = done;
        }

        public long getBytesRead() {
                return bytesRead;
        }

        public long getContentLength() {
                return contentLength;
        }

        public boolean isDone() {
                return done;
        }
}
