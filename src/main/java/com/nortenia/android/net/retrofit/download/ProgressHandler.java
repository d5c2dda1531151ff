/*
 * Subclasses decide how a ProgressBean is packed into a Message and how handleMessage unpacks it
 * before calling onProgress; ResponseHandler forwards each delivered Message here.
 */
package com.nortenia.android.net.retrofit.download;

import android.os.Message;

/**
 * 下载进度的接收方：sendMessage 在读数据的线程里被调用，handleMessage 在 ResponseHandler 的线程里处理，
 * 最后由子类的 onProgress 展示
 */
public abstract class ProgressHandler {

        protected abstract void sendMessage(ProgressBean progressBean);

        protected abstract void handleMessage(Message msg);

        protected abstract void onProgress(long bytesRead, long contentLength, boolean done);
}
