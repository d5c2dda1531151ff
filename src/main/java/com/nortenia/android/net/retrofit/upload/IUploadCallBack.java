/*
 * UploadOssHelper calls onStart first, then onProgress, then onSuccess or onFailure; every call
 * except onStart arrives through the main thread.
 */
package com.nortenia.android.net.retrofit.upload;

import java.util.List;

/**
 * @ClassName: IUploadCallBack
 * @Description: 文件上传回调
 */
public interface IUploadCallBack {

    void onStart(UploadModel model);

    void onProgress(UploadModel model, long currentSize, long totalSize);

    void onSuccess(UploadModel model);

    void onFailure(UploadModel model, Exception e);

    void onStopAllUpload(List<UploadModel> list);
}
