package com.nortenia.android.net.retrofit.upload;

/**
 * @ClassName: OosDataModel
 * @Description: 上传参数（getUploadParams 的 data）
 */
public class OosDataModel {
}
