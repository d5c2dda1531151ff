/*
 * Takes a Context when constructed and keeps nothing; creating it has no effect.
 */
package com.nortenia.android.video.videoupload;

import android.content.Context;

/**
 * 腾讯云点播上传。视频现在走 OSS（UploadOssHelper），VideoPresenter 只创建它
 */
public class TXUGCPublish {

    public TXUGCPublish(Context context) {
    }
}
