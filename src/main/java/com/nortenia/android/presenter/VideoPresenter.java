/*
 * Publishes a recorded video in four chained steps: fetch temporary upload credentials, upload the
 * cover image, upload the video file, then post a save request built from the results. Each step
 * starts only from the previous step's success callback, so the nesting sets the order. Any
 * failure ends the chain with finish(false) on the listener. Only a successful save reports
 * finish(true). The shared VideoModel is filled in along the way (cover path, size, video path,
 * type) and read back when the save request is built.
 */
package com.nortenia.android.presenter;

import android.text.TextUtils;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnFinishListener;
import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.NetSendVideo;
import com.nortenia.android.model.OSSTokenModel;
import com.nortenia.android.model.SendVideoTypeModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.net.retrofit.upload.IUploadCallBack;
import com.nortenia.android.net.retrofit.upload.UploadModel;
import com.nortenia.android.net.retrofit.upload.UploadOssHelper;
import com.nortenia.android.video.videoupload.TXUGCPublish;
import com.nortenia.util.util.FileUtils;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.bean.VideoModel;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class VideoPresenter {
    /**
     * Created lazily by whichever upload runs first, then reused for the video upload and for
     * later publishes from the same presenter.
     */
    private UploadOssHelper mUploadOssHelper;
    private static final String TAG = VideoPresenter.class.getSimpleName();

    private TXUGCPublish mVideoPublish;

    public VideoPresenter() {
        mVideoPublish = new TXUGCPublish(MyApplication.getContext());
    }


    /**
     * Entry point for a publish. The token request goes out with a null argument on the io
     * scheduler. Responses pass through ServerExceptionMap and errors through ModelExceptionMap,
     * then reach the observer on the main thread, so its callbacks may touch the UI. The listener
     * may be null; every report to it is guarded.
     */
    public void sendVideoToAli(final SendVideoTypeModel sendVideoTypeModel,
                               final VideoModel videoModel, final BaseActivity activity,
                               final String mVideoId, final String mVideoPath,
                               final String mCoverImagePath, final String tagValue,
                               final OnFinishListener commCallBack) {
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getOSSToken(null)
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<OSSTokenModel>() {
                    @Override
                    public void onSuccess(OSSTokenModel ossTokenModel) {
                        // The three credential values from data are passed unchanged to both the
                        // image and the video upload.
                        OSSTokenModel.Result ossTokenModelResult = ossTokenModel.data;
                        GALogger.d(TAG, "ossTokenModel.getAccessKeyId()=" + ossTokenModelResult.getAccessKeyId());
                        newUploadImage(ossTokenModelResult.getAccessKeyId(), ossTokenModelResult.getAccessKeySecret(), ossTokenModelResult.getSecurityToken(), mVideoId, mVideoPath, mCoverImagePath, tagValue, sendVideoTypeModel, videoModel, activity, commCallBack);
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        // Base handling runs first, then the listener hears false; no upload is
                        // started.
                        super.onFailure(e);
                        if (commCallBack != null) {
                            commCallBack.finish(false);
                        }
                    }
                });
    }

    /**
     * Uploads the cover file under the "image" category with the fetched credentials. Only on
     * success does it store the uploaded path and hand the same credentials on to the video
     * upload.
     */
    private void newUploadImage(String accessKeyId, String accessKeySecret, String securityToken, final String mVideoId, String mVideoPath, String mCoverImagePath, final String tagValue, final SendVideoTypeModel sendVideoTypeModel, final VideoModel videoModel, final BaseActivity activity, final OnFinishListener commCallBack) {
        UploadModel fileModel = new UploadModel();
        fileModel.setLocalFilePath(mCoverImagePath);
        if (mUploadOssHelper == null) {
            mUploadOssHelper = new UploadOssHelper();
        }
        mUploadOssHelper.uploadObject("image", accessKeyId, accessKeySecret, securityToken, fileModel, new IUploadCallBack() {
            @Override
            public void onStart(UploadModel asset) {

            }

            @Override
            public void onProgress(UploadModel asset, long currentSize, long totalSize) {
                GALogger.d(TAG, "image currentSize :" + currentSize);
                GALogger.d(TAG, "image totalSize :" + totalSize);
            }

            @Override
            public void onSuccess(UploadModel asset) {
                GALogger.d(TAG, "file path :" + asset.getOssFilePath());
                // Must be set before the video upload starts, because the save request later reads
                // getVideoImg.
                videoModel.setVideoImg(asset.getOssFilePath());
                newUploadVideo(accessKeyId, accessKeySecret, securityToken, mVideoId, mVideoPath, tagValue, sendVideoTypeModel, videoModel, activity, commCallBack);
            }

            @Override
            public void onFailure(UploadModel asset, Exception e) {
                // A failed cover upload reports false, and the video is never uploaded.
                GALogger.d(TAG, "image=" + e.getMessage());
                if (commCallBack != null) {
                    commCallBack.finish(false);
                }
            }

            @Override
            public void onStopAllUpload(List<UploadModel> list) {

            }
        });
    }

    /**
     * Uploads the video file under the "video" category. On success it builds and sends the save
     * request from everything collected so far.
     */
    private void newUploadVideo(String accessKeyId, String accessKeySecret, String securityToken, final String mVideoId, String mVideoPath, final String tagValue, final SendVideoTypeModel sendVideoTypeModel, final VideoModel videoModel, final BaseActivity activity, final OnFinishListener commCallBack) {
        UploadModel fileModel = new UploadModel();
        fileModel.setLocalFilePath(mVideoPath);
        if (mUploadOssHelper == null) {
            mUploadOssHelper = new UploadOssHelper();
        }
        mUploadOssHelper.uploadObject("video", accessKeyId, accessKeySecret, securityToken, fileModel, new IUploadCallBack() {
            @Override
            public void onStart(UploadModel asset) {

            }

            @Override
            public void onProgress(UploadModel asset, long currentSize, long totalSize) {
                // Each progress event overwrites the size with totalSize. The save request sends
                // the last value it holds as a string through "" + getVideoSize.
                videoModel.setVideoSize(totalSize);
                GALogger.d(TAG, "video currentSize :" + currentSize);
                GALogger.d(TAG, "video totalSize :" + totalSize);

            }

            @Override
            public void onSuccess(UploadModel asset) {
                GALogger.d(TAG, "file path :" + asset.getOssFilePath());
                videoModel.setVideoUrl(asset.getOssFilePath());
                // The type is taken from the uploaded path, not from the local file path.
                String videoType = FileUtils.getFileType(asset.getOssFilePath());
                videoModel.setVideoType(videoType);
                // Joins the ids with commas, adding a separator only once the string is non-empty.
                // For example, {"3","7","9"} gives "3", then "3,7", then "3,7,9". A null array
                // leaves "". For {"","5"} the empty first id keeps the string empty, so the result
                // is "5".
                String skillIds = "";
                String[] skillListId = sendVideoTypeModel.getIds();
                if (skillListId != null) {
                    for (String id : skillListId) {
                        if (!TextUtils.isEmpty(skillIds)) {
                            skillIds = skillIds + "," + id;
                        } else {
                            skillIds = id;
                        }
                    }
                }
                // Long.valueOf throws NumberFormatException if the stored user id is not numeric.
                String userId = AccountManager.getUserId(MyApplication.getContext());
                // Argument order of the request is user id, cover path, size, video path,
                // description, duration, joined ids, video id, type, the model's type as a string,
                // and tag value. It uses the same io/main-thread and exception-mapping chain as
                // the token request.
                BaseRetrofitClient.getInstance().create(ApiServices.class)
                        .saveVideoV2(new NetSendVideo(Long.valueOf(userId), videoModel.getVideoImg(), "" + videoModel
                                .getVideoSize(), videoModel.getVideoUrl(), videoModel.getVideoDes(), videoModel.getDurating(), skillIds, mVideoId, videoModel.getVideoType(), sendVideoTypeModel.getType().toString(),tagValue))
                        .subscribeOn(Schedulers.io())
                        .map(new ServerExceptionMap<BaseBean>())
                        .onErrorResumeNext(new ModelExceptionMap())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ModelResultObserver<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean baseBean) {
                                // The only place the whole chain reports true.
                                if (commCallBack != null) {
                                    commCallBack.finish(true);
                                }
                            }

                            @Override
                            public void onFailure(ModelException e) {
                                super.onFailure(e);
                                // Only a failed save hides the activity's loading dialog before
                                // reporting false.
                                if (activity != null) {
                                    activity.hideLoadingDialog();
                                }
                                if (commCallBack != null) {
                                    commCallBack.finish(false);
                                }
                            }
                        });
            }

            @Override
            public void onFailure(UploadModel asset, Exception e) {
                // A failed video upload reports false, and no save request is sent.
                GALogger.d(TAG, "video=" + e.getMessage());
                if (commCallBack != null) {
                    commCallBack.finish(false);
                }
            }

            @Override
            public void onStopAllUpload(List<UploadModel> list) {

            }
        });
    }


}
