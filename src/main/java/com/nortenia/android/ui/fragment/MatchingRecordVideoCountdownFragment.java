/*
 * Records a short countdown video with the TXUGCRecord camera recorder, then passes it to
 * VideoPresenter.sendVideoToAli and opens the matching screen. initView binds the views and reads
 * recording settings from the host activity's intent. When no recommended quality is given, a
 * Handler ticks once a second: it starts recording on the first tick and stops it when the counter
 * reaches zero. onResume starts the camera preview once permissions allow, and onPause stops the
 * preview and any active recording. The recorder calls back into onRecordComplete, which stores
 * the result and, unless a skip button was pressed, sends the video and resets the recorder.
 */
package com.nortenia.android.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.listener.OnFinishListener;
import com.nortenia.android.model.SendVideoTypeModel;
import com.nortenia.android.presenter.VideoPresenter;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingActivity;
import com.nortenia.android.ui.activity.SendVideoActivity;
import com.nortenia.util.util.GALogger;
import com.nortenia.util.util.bean.VideoModel;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchingRecordVideoCountdownFragment extends BaseFragment implements ScaleGestureDetector.OnScaleGestureListener, TXRecordCommon.ITXVideoRecordListener {
    private static final String TAG = "RecordVideoFragment";
    private static final String OUTPUT_DIR_NAME = "TXUGC";
    private boolean mRecording = false;
    private boolean mStartPreview = false;
    private boolean mFront = true;
    private boolean mPause = false;
    private boolean mIsTorchOpen = false;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    /**
     * Overwritten by getData, which falls back to -1 when the intent lacks the extra. So without
     * an explicit quality, the custom settings below and the countdown path are used.
     */
    private int mRecommendQuality = 1; // -1：使用自定义的设置 0-3：使用推荐的分辨率
    // 自定义设置信息-------------------------------------------
    private int mRecordResolution; // 分辨率
    private int mBiteRate; // 码率
    private int mFps; // 帧率
    private int mGop; // 关键帧间隔
    private int mAspectRatio; // 画面比例
    // --------------------------------------------------------
    private int mHomeOrientation = 1;
    private int mRenderRotation = 0;
    /**
     * Filled from the parts manager in onRecordComplete. startPreview sends it as the video
     * duration, and getPreviewIntent passes it on too.
     */
    private long mDuration; //视频时长，单位毫秒
    /**
     * Time of the last accepted start/stop in switchRecord, used to ignore toggles less than 1000
     * ms apart.
     */
    private long mLastClickTime;
    private int mMinDuration;
    private int mMaxDuration;
    /**
     * Set to false when recording starts and to true on the first progress callback.
     */
    private boolean mEnableStop = false;
    private int mMobileRotation = 1;
    private boolean mTouchFocus = true;
    private int mCurrentAspectRatio;
    /**
     * Passed to setRecordSpeed before each preview starts.
     */
    private int mRecordSpeed = 2;

    /**
     * Hidden in initViews, but its max is set to mMaxDuration and onRecordProgress still updates
     * it in milliseconds.
     */
    private SeekBar mSeekBar;
    private float mScaleFactor;
    private float mLastScaleFactor;
    private TXCloudVideoView mVideoView;

    /**
     * Obtained in onCreate. releaseRecord sets it to null, so most uses check for null, and
     * startRecord fetches a new instance when needed.
     */
    private TXUGCRecord mTXCameraRecord;
    private VideoPresenter sendToPresenter;
    /**
     * Last result from onRecordComplete. startPreview and getPreviewIntent read it.
     */
    protected TXRecordCommon.TXRecordResult mTXRecordResult;

    private BaseActivity mainActivity;
    private ImageView tvPrepareContent;
    private ImageView tvrecordFlash;
    private TextView tvRecordCountdown;
    private TextView tvSkip;
    private ImageView tvForyou;
    private String channel;
    private String[] ids;
    private int size;
    private boolean isResigt;
    private View linearSkip;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; this cast is relied on for the intent, window and
        // orientation calls below.
        mainActivity = (BaseActivity) getActivity();
        mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
    }

    /**
     * Must run after initViews, because it touches mSeekBar, tvrecordFlash, tvPrepareContent and
     * the skip views. If the host intent is null, the settings stay at their field defaults.
     */
    private void getData() {
        Intent data = mainActivity.getIntent();
        if (data == null) {
            TXCLog.e(TAG, "intent is null");
            return;
        }
        // Both durations default to 15000 ms. The seek bar max and the recorder configs use the
        // same value.
        mMinDuration = data.getIntExtra("record_config_min_duration", 15 * 1000);
        mMaxDuration = data.getIntExtra("record_config_max_duration", 15 * 1000);
        mAspectRatio = data.getIntExtra("record_config_aspect_ratio", 0);
        mRecommendQuality = data.getIntExtra("record_config_recommend_quality", -1);
        mTouchFocus = data.getBooleanExtra("record_config_touch_focus", false);
        mCurrentAspectRatio = mAspectRatio;
        mSeekBar.setMax(mMaxDuration);
        // A recommended quality skips the custom settings, the channel and ids extras, and the
        // countdown. No recording starts on its own in that case.
        if (mRecommendQuality != -1) {
            TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
        } else {
            mRecordResolution = data.getIntExtra("record_config_resolution", 1);
            mBiteRate = data.getIntExtra("record_config_bite_rate", 6500);
            mFps = data.getIntExtra("record_config_fps", 20);
            mGop = data.getIntExtra("record_config_gop", 3);
            channel = data.getStringExtra("channel");
            ids = data.getStringArrayExtra("ids");
            size = data.getIntExtra("size", 0);
            isResigt = data.getBooleanExtra("isResigt", false);
            TXCLog.d(TAG, "mMinDuration = " + mMinDuration + ", mMaxDuration = " + mMaxDuration
                    + ", mAspectRatio = " + mAspectRatio + ", mRecommendQuality = " + mRecommendQuality
                    + ", mRecordResolution = " + mRecordResolution + ", mBiteRate = " + mBiteRate
                    + ", mFps = " + mFps + ", mGop = " + mGop);
            showCountdownAnim();// 闪烁
            // First tick of the countdown Handler after one second. That tick starts recording,
            // because recLen is still 15.
            myHandler.sendEmptyMessageDelayed(0, 1000);
            tvPrepareContent.setBackgroundResource(R.mipmap.icon_guide_video_sayhi_02);
            linearSkip.setVisibility(View.GONE);
            tvSkip.setVisibility(View.GONE);
        }
    }

    //开启预览
    private void startCameraPreview() {
        // Guard against starting twice. onPause, reset and releaseRecord clear the flag so the
        // preview can start again.
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        mTXCameraRecord.setVideoRecordListener(this);
        // Uses fixed orientation values 1 and 0, not the fields computed by onActivityRotation.
        mTXCameraRecord.setHomeOrientation(1);
        mTXCameraRecord.setRenderRotation(0);

        // Values 0 and above take the simple config with a preset quality. Only -1 reaches the
        // custom config built from resolution, bitrate, fps and gop.
        if (mRecommendQuality >= 0) {
            TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
            simpleConfig.videoQuality = mRecommendQuality;
            simpleConfig.minDuration = mMinDuration;
            simpleConfig.maxDuration = mMaxDuration;
            simpleConfig.isFront = mFront;
            simpleConfig.touchFocus = mTouchFocus;
            simpleConfig.needEdit = false;

            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraSimplePreview(simpleConfig, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
        } else {
            TXRecordCommon.TXUGCCustomConfig customConfig = new TXRecordCommon.TXUGCCustomConfig();
            customConfig.videoResolution = mRecordResolution;
            customConfig.minDuration = mMinDuration;
            customConfig.maxDuration = mMaxDuration;
            customConfig.videoBitrate = mBiteRate;
            customConfig.videoGop = mGop;
            customConfig.videoFps = mFps;
            customConfig.isFront = mFront;
            customConfig.touchFocus = mTouchFocus;
            customConfig.needEdit = false;

            mTXCameraRecord.setRecordSpeed(mRecordSpeed);
            mTXCameraRecord.startCameraCustomPreview(customConfig, mVideoView);
            mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
        }
    }

    /**
     * Each skip control sets isSkip, which halts the countdown and keeps onRecordComplete from
     * sending the video. It also resets the game video index to 0 and opens MainActivity on tab 0
     * (skip) or 2 (for you).
     */
    private void initViews(View mRootView) {
        tvSkip = (TextView) mRootView.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip = true;
                AccountManager.setGamevideoindex(mainActivity, 0);
                MainActivity.startThis(mainActivity, 0);
            }
        });
        linearSkip = mRootView.findViewById(R.id.linear_skip);
        tvForyou = (ImageView) mRootView.findViewById(R.id.tv_foryou);
        tvForyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip = true;
                AccountManager.setGamevideoindex(mainActivity, 0);
                MainActivity.startThis(mainActivity, 2);
            }
        });
        mVideoView = (TXCloudVideoView) mRootView.findViewById(R.id.video_view);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.seekbar);
        mSeekBar.setVisibility(View.GONE);
        mTXCameraRecord.setRecordSpeed(2);
        tvrecordFlash = (ImageView) mRootView.findViewById(R.id.tv_record_flash);
        tvRecordCountdown = (TextView) mRootView.findViewById(R.id.tv_record_countdown);
        tvPrepareContent = (ImageView) mRootView.findViewById(R.id.tv_prepare_content);
        sendToPresenter = new VideoPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();
        TXCLog.i(TAG, "onPause");

        // Clearing mStartPreview lets onResume start the preview again when the fragment returns.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoProcessListener(null);
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
            if (mIsTorchOpen) {
                mIsTorchOpen = false;
            }
        }
        // A recording that is running is stopped rather than left open while the fragment is in
        // the background.
        if (mRecording && !mPause) {
            stopRecord();
        }
        if (mTXCameraRecord != null)
            mTXCameraRecord.pauseBGM();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_guide_video_record_countdown;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        GALogger.d("RecordDebug", "onAttach");
    }

    @Override
    protected void initView(View view) {
        // Keeps the screen on, and turns it on, for the duration of the countdown recording.
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initViews(view);
        getData();
    }

    /**
     * Runs 500 ms shrink-to-nothing and regrow cycles on the flash icon, forever, scaling around
     * its centre.
     */
    private void showCountdownAnim() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0f, 1.0f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        tvrecordFlash.setAnimation(scaleAnimation);
    }

    @Override
    public void onResume() {
        super.onResume();
        TXCLog.i(TAG, "onResume");
        // Refreshes the orientation values before the preview may start.
        onActivityRotation();
        // When permissions are missing, hasPermission requests them. The preview then starts from
        // onRequestPermissionsResult instead.
        if (hasPermission()) {
            startCameraPreview();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        TXCLog.i(TAG, "onStop");

    }

    @Override
    public void onDestroy() {
        // Pending ticks are removed before the recorder is released. Otherwise a late tick could
        // reach switchRecord, and startRecord would fetch a fresh recorder after release.
        myHandler.removeCallbacksAndMessages(null);
        releaseRecord();
        super.onDestroy();
        TXCLog.i(TAG, "onDestroy");

    }

    /**
     * Stops music and preview, and deletes every recorded part. The recorder instance is kept,
     * unlike in releaseRecord.
     */
    private void resetRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.getPartsManager().deleteAllParts();
        }
        abandonAudioFocus();
    }

    private void releaseRecord() {
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        if (mTXCameraRecord != null) {
            // The listener is cleared before release, so no record callback arrives afterwards.
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Recomputes orientation first, then stops an active recording, as onPause does.
        onActivityRotation();
        super.onConfigurationChanged(newConfig);
        if (mRecording && !mPause) {
            stopRecord();
        }
    }


    protected void onActivityRotation() {
        mMobileRotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
        mRenderRotation = 0;
        mHomeOrientation = 1;
        // Maps display rotation to the recorder's home orientation: ROTATION_0 gives 1,
        // ROTATION_90 gives 0, ROTATION_180 gives 3 and ROTATION_270 gives 2. Render rotation
        // always stays 0.
        switch (mMobileRotation) {
            case Surface.ROTATION_0:
                mHomeOrientation = 1;
                break;

            case Surface.ROTATION_90:
                mHomeOrientation = 0;
                break;

            case Surface.ROTATION_180:
                mHomeOrientation = 3;
                break;

            case Surface.ROTATION_270:
                mHomeOrientation = 2;
                break;

            default:
                break;
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setHomeOrientation(mHomeOrientation);
            mTXCameraRecord.setRenderRotation(mRenderRotation);
        }
    }

    private void switchRecord() {
        long curTime = System.currentTimeMillis();
        // Debounce: a call within 1000 ms of the last accepted one does nothing. For example, a
        // stop at 14000 ms after a start is accepted.
        if (curTime - mLastClickTime >= 1000) {
            GALogger.d("RecordDebug", "mRecording:" + mRecording);
            if (mRecording) {
                //停止录制
                GALogger.d("RecordDebug", "停止录制");
                stopRecord();

            } else {
                //开始录制
                GALogger.d("RecordDebug", "开始录制");
                startRecord();
            }
            mLastClickTime = curTime;
        }
    }

    /**
     * Resets the flags even when the recorder is null, and gives back audio focus. Audio focus
     * calls stopRecord here on any focus loss.
     */
    private void stopRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopRecord();
        }
        mRecording = false;
        mPause = false;

        abandonAudioFocus();
    }

    private void startRecord() {
        // Pins the activity to its current orientation before recording. Portrait is forced
        // outside landscape, and landscape at ROTATION_0 or ROTATION_180 is left unchanged.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            int rotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
            switch (rotation) {
                case Surface.ROTATION_90:
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    break;
            }
        } else {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
        }

        String customVideoOutputPath = getCustomVideoOutputPath();
        // The cover image shares the video's name with .jpg in place of .mp4.
        String customVideoCoverPath = customVideoOutputPath.replace(".mp4", ".jpg");
        String customVideoPartFolder = getCustomVideoPartFolder();
        int result = mTXCameraRecord.startRecord(customVideoOutputPath, customVideoPartFolder, customVideoCoverPath);

        GALogger.d("RecordDebug", "result:" + result);
        // A nonzero result leaves mRecording false. Codes -1, -2, -3 and -5 show a toast, and any
        // other code fails silently.
        if (result != 0) {
            switch (result) {
                case -1:
                    Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip2), Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip3), Toast.LENGTH_SHORT).show();
                    break;
                case -3:
                    Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip4), Toast.LENGTH_SHORT).show();
                    break;
                case -5:
                    Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip5), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        } else {
            mRecording = true;
            mPause = false;

            requestAudioFocus();
            mEnableStop = false;
        }
    }

    /**
     * Folder where the recorder keeps its intermediate parts, under external storage.
     */
    private String getCustomVideoPartFolder() {
        return Environment.getExternalStorageDirectory() + File.separator + "txrtmp" +
                File.separator + "UGCParts";
    }

    /**
     * Builds a timestamped name such as TXUGC/TXUGC_yyyyMMdd_HHmmssSSS.mp4 under external storage.
     * The millisecond part keeps quick successive recordings apart.
     */
    private String getCustomVideoOutputPath() {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String timeStamp = format.format(new Date(time));

        String fileRoot = Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME;
        File fileFolder = new File(fileRoot);
        // mkdir creates only the last folder, which sits directly under the external storage root.
        if (!fileFolder.exists()) {
            fileFolder.mkdir();
        }
        return fileRoot + File.separator + "TXUGC_" + timeStamp + ".mp4";
    }

    protected void startPreview() {
        if (mTXRecordResult == null) {
            return;
        }

        // Only return codes 0, 1 and 2 go on to sending. Any other code, or a null result, leaves
        // the screen as it is.
        if (mTXRecordResult.retCode == 0 ||
                mTXRecordResult.retCode == 2 ||
                mTXRecordResult.retCode == 1) {
            Map params = new HashMap();
            params.put("type", 3);
            params.put("result", mTXRecordResult.retCode);
            params.put("descmsg", mTXRecordResult.descMsg);
            params.put("path", mTXRecordResult.videoPath);
            params.put("coverpath", mTXRecordResult.coverPath);
            params.put("duration", mDuration);
            // Recommended qualities 0, 1 and 2 are reported as that same number. Any other value,
            // including -1 and 3, reports mRecordResolution.
            if (mRecommendQuality == 0) {
                params.put("resolution", 0);
            } else if (mRecommendQuality == 1) {
                params.put("resolution", 1);
            } else if (mRecommendQuality == 2) {
                params.put("resolution", 2);
            } else {
                params.put("resolution", mRecordResolution);
            }

            VideoModel videoModel = new VideoModel();
            videoModel.setUserId(AccountManager.getUserId(mainActivity));
            videoModel.setDurating("" + mDuration);
            videoModel.setVideoDes(mTXRecordResult.descMsg);

            SendVideoTypeModel typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_intro, null);
            // The callback only logs success. MatchingActivity starts right after this call
            // without waiting for it to finish.
            sendToPresenter.sendVideoToAli(typeModel, videoModel, mainActivity, "aliId", mTXRecordResult.videoPath, mTXRecordResult.coverPath, "", new OnFinishListener() {
                @Override
                public void finish(boolean finish) {
                    if (finish) {
                        GALogger.d("RecordDebug", "保存视频成功");
                    }
                }
            });
            MatchingActivity.startThisFinishOther(mainActivity);
        }
    }

    /**
     * Carries the same fields as startPreview, plus channel, as extras for SendVideoActivity.
     * mTXRecordResult must already be set, because it is dereferenced without a check.
     */
    protected Intent getPreviewIntent() {
        Intent intent = new Intent(mainActivity, SendVideoActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("result", mTXRecordResult.retCode);
        intent.putExtra("descmsg", mTXRecordResult.descMsg);
        intent.putExtra("path", mTXRecordResult.videoPath);
        intent.putExtra("coverpath", mTXRecordResult.coverPath);
        intent.putExtra("duration", mDuration);
        intent.putExtra("channel", channel);
        if (mRecommendQuality == 0) {
            intent.putExtra("resolution", 0);
        } else if (mRecommendQuality == 1) {
            intent.putExtra("resolution", 1);
        } else if (mRecommendQuality == 2) {
            intent.putExtra("resolution", 2);
        } else {
            intent.putExtra("resolution", mRecordResolution);
        }
        return intent;
    }

    @Override
    public void onRecordEvent(int event, Bundle bundle) {
        TXCLog.d(TAG, "onRecordEvent event id = " + event);
        // Event 1 is ignored. Events 3 and 4 each show their own tip.
        if (event == 1) {
        } else if (event == 3) {
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip11), Toast.LENGTH_SHORT).show();

        } else if (event == 4) {
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip12), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mSeekBar != null) {
            // Progress is in milliseconds, against the max of mMaxDuration. For example, 7500 of
            // 15000 puts the bar at half.
            mSeekBar.setProgress((int) milliSecond);
            mEnableStop = true;
        }
    }

    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mTXRecordResult = result;
        TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg
                + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
        // A negative code counts as failure: it clears mRecording and shows the recorder's message
        // after the tip text.
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;
            int duration = 0;
            if (mTXCameraRecord != null) {
                duration = (int) (mTXCameraRecord.getPartsManager().getDuration() / 1000);
            }
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip21) + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            // Total recorded time in milliseconds. It is read before deleteAllParts clears the
            // parts manager.
            mDuration = mTXCameraRecord.getPartsManager().getDuration();
            if (null != mTXCameraRecord) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }

            // After a skip, the finished video is neither sent nor followed by a reset.
            if (!isSkip) {
                recordCompleteNext();
            }
        }
    }

    /**
     * The order matters: startPreview reads the stored result and duration before reset stops the
     * preview and deletes the parts.
     */
    protected void recordCompleteNext() {
        startPreview();
        reset();
    }

    /**
     * Clearing mStartPreview allows startCameraPreview to run again on the next onResume.
     */
    private void reset() {
        resetRecord();
        mSeekBar.setProgress(0);
        mEnableStop = false;
        mRecording = false;
        mStartPreview = false;
    }

    /**
     * The manager and the listener are created once and reused. abandonAudioFocus therefore
     * releases the same listener.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every focus change except AUDIOFOCUS_GAIN stops recording, including
                        // transient and duck losses.
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            stopRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            stopRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                            //nothing
                        } else {
                            stopRecord();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        try {
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void abandonAudioFocus() {
        try {
            // Does nothing if focus was never requested, because both objects are created only in
            // requestAudioFocus.
            if (null != mAudioManager && null != mOnAudioFocusListener) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                // A single denied permission ends the handling, so the preview starts only when
                // every requested permission was granted.
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                startCameraPreview();
                break;
            default:
                break;
        }
    }

    private boolean hasPermission() {
        // Below Android M, runtime checks are skipped and true is returned. From M on, missing
        // camera or audio permissions are requested with code 100 and false is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<String>();
            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(mainActivity,
                        permissions.toArray(new String[0]),
                        100);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        int maxZoom = mTXCameraRecord.getMaxZoom();
        // A max zoom of 0 means the camera cannot zoom, so the gesture is ignored.
        if (maxZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
            return false;
        }
        // Adds the change in the detector's factor and clamps the total to 0..1. For example, a
        // gesture that begins at 1.0 and reaches 1.3 gives 0.3, which is zoom 3 when maxZoom is
        // 10.
        mScaleFactor += detector.getScaleFactor() - mLastScaleFactor;
        mLastScaleFactor = detector.getScaleFactor();

        if (mScaleFactor < 0) {
            mScaleFactor = 0;
        }

        if (mScaleFactor > 1.0f) {
            mScaleFactor = 1.0f;
        }

        int zoom = Math.round(mScaleFactor * maxZoom);
        mTXCameraRecord.setZoom(zoom);
        // Returning false marks the event as unhandled, so the detector keeps accumulating
        // movement.
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Sets the baseline that the first onScale delta is measured from.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * When idle, clears the preview and parts. When paused, deletes the parts and resets.
     * Otherwise it stops the recording.
     */
    private void back() {
        if (!mRecording) {
            resetRecord();
        }
        if (mPause) {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            resetRecord();
        } else {
            stopRecord();
        }
    }

    /**
     * Set by the skip controls. It stops both the countdown ticks and the post-recording send.
     */
    private boolean isSkip = false;
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Trace for recLen 15: the tick at 1 s starts recording and shows 14s. Each later tick
            // lowers the count, and the tick at 15 s shows 0s and stops the recording if it is
            // running, about 14 seconds after it began.
            switch (msg.what) {
                case 0:
                    if (!isSkip) {
                        // Only the first tick starts recording, since recLen is still untouched at
                        // that point.
                        if (recLen == 15) {
                            switchRecord();
                        }
                        recLen--;
                        tvRecordCountdown.setText(recLen + "s");
                        // The next tick is queued only while time remains. At zero the chain ends.
                        if (recLen > 0) {
                            myHandler.sendEmptyMessageDelayed(0, 1000);
                        } else if (mRecording) {
                            switchRecord();
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * Seconds left in the countdown. The Handler compares it with 15 to detect the first tick.
     */
    private int recLen = 15;
}
