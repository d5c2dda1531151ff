/*
 * Mutable pair passed to every upload callback: the caller sets localFilePath before uploading,
 * and UploadOssHelper fills ossFilePath on the main thread just before onSuccess, leaving it as it
 * was on failure.
 */
package com.nortenia.android.net.retrofit.upload;

/**
 * @ClassName: UploadModel
 * @Description: 一次上传：本地文件路径，上传成功后的 OSS 文件路径
 */
public class UploadModel {

    private String localFilePath;

    private String ossFilePath;

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getOssFilePath() {
        return ossFilePath;
    }

    public void setOssFilePath(String ossFilePath) {
        this.ossFilePath = ossFilePath;
    }
}
