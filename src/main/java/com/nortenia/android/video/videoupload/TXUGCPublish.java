package com.nortenia.android.video.videoupload;

import android.content.Context;

/**
 * 腾讯云点播上传。视频现在走 OSS（UploadOssHelper），这里只保存上下文
 */
public class TXUGCPublish {

    private final Context context;

    public TXUGCPublish(Context context) {
        this.context = context.getApplicationContext();
    }
}
