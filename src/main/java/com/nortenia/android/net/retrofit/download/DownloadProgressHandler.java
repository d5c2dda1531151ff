/*
 * Reports download progress on the main thread: sendMessage wraps each ProgressBean in a
 * DOWNLOAD_PROGRESS message for a handler bound to the main looper, and handleMessage unpacks it
 * into an onProgress call with bytes read, total length and the done flag.
 */
package com.nortenia.android.net.retrofit.download;

import android.os.Looper;
import android.os.Message;

public abstract class DownloadProgressHandler extends ProgressHandler {
        private static final int DOWNLOAD_PROGRESS = 1;

        protected ResponseHandler mHandler;
        public DownloadProgressHandler(){
                mHandler=new ResponseHandler(this, Looper.getMainLooper());
        }
        @Override
        protected void sendMessage(ProgressBean progressBean) {
                mHandler.obtainMessage(DOWNLOAD_PROGRESS, progressBean).sendToTarget();
        }

        @Override
        protected void handleMessage(Message msg) {
                // Messages with any other code are ignored.
                switch (msg.what) {
                        case DOWNLOAD_PROGRESS:
                                ProgressBean progressBean = (ProgressBean) msg.obj;
                                onProgress(progressBean.getBytesRead(), progressBean.getContentLength(),progressBean.isDone());
                                break;
                }
        }

}
