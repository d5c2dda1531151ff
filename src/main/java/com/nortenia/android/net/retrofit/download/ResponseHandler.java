/*
 * Runs on the Looper passed in, so ProgressHandler.handleMessage executes on that Looper's thread,
 * such as the main thread, whichever thread sent the message.
 */
package com.nortenia.android.net.retrofit.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息交回给 ProgressHandler 处理的 Handler
 */
public class ResponseHandler extends Handler {
        private final ProgressHandler mProgressHandler;

        public ResponseHandler(ProgressHandler progressHandler, Looper looper) {
                super(looper);
                mProgressHandler = progressHandler;
        }

        @Override
        public void handleMessage(Message msg) {
                mProgressHandler.handleMessage(msg);
        }
}
