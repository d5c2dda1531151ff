/*
 * Uploads one local file per uploadObject call: it builds a new OSS client from STS credentials
 * and the static endpoint, names the object with a random UUID under the given folder, and starts
 * an asynchronous put. SDK progress, success and failure are reposted through a main-thread
 * Handler, while onStart runs on the caller's thread. The public URL is derived from the same
 * endpoint and key before the upload starts.
 */
package com.nortenia.android.net.retrofit.upload;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.nortenia.android.app.Constants;
import com.nortenia.android.app.MyApplication;
import com.nortenia.util.util.GALogger;

import java.util.UUID;

/**
 * @ClassName: UploadOssHelper
 * @Description: 用 getOSSToken 取到的临时凭证把本地文件传到 OSS，回调在主线程，
 * 成功后 UploadModel 的 ossFilePath 是文件的公开地址
 */
public class UploadOssHelper {

    private static final String TAG = UploadOssHelper.class.getSimpleName();

    /**
     * OSS 地址，默认取 Constants；在本机运行时指向本机的服务
     */
    public static String endpoint = Constants.endpoint;

    /**
     * Each SDK callback is reposted here so the IUploadCallBack methods can update views directly.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param fileType 存放目录："image"、"video"、"photo_image"
     */
    public void uploadObject(String fileType, String accessKeyId, String accessKeySecret, String securityToken,
                             final UploadModel model, final IUploadCallBack callBack) {
        // 地址是 IP 时，OSS 用这个值作请求的 Host
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        OSS oss = new OSSClient(MyApplication.getContext(), endpoint,
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken), conf);
        // For example, fileType "video" and path /sdcard/a.mp4 give video/<uuid>.mp4, and the
        // random UUID keeps names from colliding; a null local path throws inside getExtension
        // before onStart is ever called.
        final String objectKey = fileType + "/" + UUID.randomUUID() + getExtension(model.getLocalFilePath());
        final String url = publicUrl(objectKey);

        PutObjectRequest request = new PutObjectRequest(Constants.bucketName, objectKey, model.getLocalFilePath());
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onProgress(model, currentSize, totalSize);
                    }
                });
            }
        });
        // Called on the caller's thread before asyncPutObject starts, so it comes ahead of any
        // reposted progress or result.
        callBack.onStart(model);
        oss.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                GALogger.d(TAG, "uploaded " + url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set inside the posted Runnable so the model changes on the main thread
                        // right before onSuccess reads it.
                        model.setOssFilePath(url);
                        callBack.onSuccess(model);
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // The client exception wins when both are present, and e stays null when the SDK
                // passes neither, in which case onFailure receives null.
                final Exception e = clientException != null ? clientException : serviceException;
                GALogger.e(TAG, "upload failed: " + (e == null ? "" : e.getMessage()));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onFailure(model, e);
                    }
                });
            }
        });
    }

    /**
     * 文件的公开地址：阿里云的地址时是 bucket 子域名，其他地址（自有域名、IP）时 OSS 直接把文件放在该地址下
     */
    private static String publicUrl(String objectKey) {
        Uri uri = Uri.parse(endpoint);
        if (uri.getHost().endsWith(".aliyuncs.com")) {
            return uri.getScheme() + "://" + Constants.bucketName + "." + uri.getAuthority() + "/" + objectKey;
        }
        return uri.getScheme() + "://" + uri.getAuthority() + "/" + objectKey;
    }

    /**
     * 保留本地文件的扩展名，如 a/b.mp4 得到 .mp4；没有扩展名时为空
     */
    private static String getExtension(String path) {
        // A dot only counts when it comes after the last slash: "dir.v2/clip" has dot 3 and slash
        // 6, so it gets no extension, while "clip.mp4" has slash -1 and dot 4, so it gives ".mp4".
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        return dot > slash ? path.substring(dot) : "";
    }
}
