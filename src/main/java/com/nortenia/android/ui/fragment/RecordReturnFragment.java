/*
 * Runs a camera recording screen. It reads duration limits and quality settings from the host
 * activity's intent, starts a camera preview through a TXUGCRecord instance, and starts or stops
 * recording from a compose button. Recorder callbacks update the seek bar, stop recording
 * automatically, and on completion pass the video path, cover path and duration to
 * SendVideoActivity before finishing the activity. onPause releases the recorder and nulls it, and
 * onResume starts the preview again once camera and microphone permissions are granted. The flags
 * mRecording, mPause and mStartPreview are shared by the click handler, the lifecycle methods, the
 * audio-focus listener and the recorder callbacks.
 */
package com.nortenia.android.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.ui.activity.SendVideoActivity;
import com.nortenia.android.ui.dialog.CustomProgressDialog;
import com.nortenia.android.ui.widget.ComposeRecordBtn;
import com.nortenia.util.util.GALogger;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fragment is its own scale-gesture, click and recorder listener; subclasses can override
 * getPreviewIntent and recordCompleteNext to change what happens after a recording completes.
 */
public class RecordReturnFragment extends BaseFragment implements ScaleGestureDetector
        .OnScaleGestureListener, View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {


    /**
     * Folder under external storage where getCustomVideoOutputPath puts the final mp4.
     */
    private static final String OUTPUT_DIR_NAME = "TXUGC";
    private static final String TAG = "RecordReturnFragment";

    /**
     * Filled from the host intent's "channel" extra on either config branch and copied into the
     * preview intent.
     */
    private String channel;

    /**
     * May be replaced from outside through setmComposeRecordBtn; if that happens before initViews,
     * the layout's own button is hidden instead of wired.
     */
    private ComposeRecordBtn mComposeRecordBtn;
    private TXCloudVideoView mVideoView;
    private SeekBar mSeekBar;
    private CustomProgressDialog mCustomProgressDialog;

    private int mMinDuration;
    /**
     * The max also becomes the seek bar max, so the times passed to onRecordProgress map straight
     * onto the bar.
     */
    private int mMaxDuration;

    /**
     * Used only on the custom-config path and as the fallback "resolution" extra.
     */
    private int mRecordResolution;


    private boolean mRecording       = false;
    private boolean mStartPreview    = false;
    private boolean mFront           = true;
    private boolean mPause           = false;
    private boolean mIsTorchOpen     = false;
    /**
     * After getData, -1 selects the custom config and any value of 0 or more selects the simple
     * preset; the initializer of 1 stays only when the host intent is null.
     */
    private int     mRecommendQuality= 1;
    private int     mAspectRatio     ;
    private int     mCurrentAspectRatio;
    private int     mBiteRate        ;
    private int    mFps              ;
    private int    mGop              ;

    /**
     * Recomputed from the display rotation in onActivityRotation.
     */
    private int      mHomeOrientation = 1;
    private int      mRenderRotation  = 0;
    private boolean  mEnableStop      = false;
    private int      mMobileRotation  = 1;
    private boolean  mTouchFocus      = true;

    private long mDuration;
    private TXUGCRecord mTXCameraRecord;
    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    /**
     * Accumulated pinch amount, kept between 0 and 1 as a fraction of the camera's max zoom.
     */
    private float mScaleFactor;
    private float mLastScaleFactor;
    /**
     * Time of the last accepted record tap, used by switchRecord's 200 ms debounce.
     */
    private long mLastClickTime;
    /**
     * Assigned in onCreate; initView, getData and every window or orientation call depend on it,
     * so onCreate must run first.
     */
    private BaseActivity mainActivity;

    @Override
    protected int getRootView() {
        return R.layout.activity_video_record_return;
    }

    @Override
    protected void initView(View contentView) {
        // Keeps the display on while the preview and the recording are running.
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // initViews must run before getData, because getData sets the max of the seek bar that
        // initViews finds.
        initViews(contentView);
        getData();
    }

    /**
     * Passed to setRecordSpeed on both preview paths.
     */
    private int mRecordSpeed = 2;

    /**
     * With no intent, every config field keeps its initializer value, so the simple preset with
     * quality 1 is used.
     */
    private void getData() {
        Intent intent = mainActivity.getIntent();
        if (intent == null){
            TXCLog.e(TAG, "intent is null");
            return;
        }

        mMinDuration = intent.getIntExtra("record_config_min_duration", 5000);
        mMaxDuration = intent.getIntExtra("record_config_max_duration", 60000);
        mAspectRatio = intent.getIntExtra("record_config_aspect_ratio", 0);
        // Example: no extras gives -1, so the custom branch reads resolution 1, bitrate 6500, fps
        // 20 and gop 3; an extra of 2 keeps the preset with quality 2.
        mRecommendQuality = intent.getIntExtra("record_config_recommend_quality", -1);
        mTouchFocus = intent.getBooleanExtra("record_config_touch_focus", false);
        // The preview applies mCurrentAspectRatio, not mAspectRatio.
        mCurrentAspectRatio = mAspectRatio;
        mSeekBar.setMax(mMaxDuration);
        if (mRecommendQuality != -1) {
            TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
            channel=intent.getStringExtra("channel");
        } else {
            mRecordResolution = intent.getIntExtra("record_config_resolution", 1);
            mBiteRate = intent.getIntExtra("record_config_bite_rate", 6500);
            mFps = intent.getIntExtra("record_config_fps", 20);
            mGop = intent.getIntExtra("record_config_gop", 3);
            // channel is read on both the preset and the custom-config branch.
            channel=intent.getStringExtra("channel");
            TXCLog.d(TAG, "mMinDuration = " + mMinDuration + ", mMaxDuration = " + mMaxDuration +
                    ", mAspectRatio = " + mAspectRatio + ", mRecommendQuality = " + mRecommendQuality +
                    ", mRecordResolution = " + mRecordResolution + ", mBiteRate = " + mBiteRate +
                    ", mFps = " + mFps + ", mGop = " + mGop);
        }
    }

    /**
     * Gets the recorder lazily, which is needed because onPause nulls it. The preview starts only
     * once per mStartPreview cycle; onPause, releaseRecord and reset clear that flag.
     */
    private void startCameraPreview() {
        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
        }
        if (!mStartPreview) {
            mStartPreview = true;
            mTXCameraRecord.setVideoRecordListener(this);
            // Fixed starting values; onActivityRotation sets the real orientation on later
            // rotations.
            mTXCameraRecord.setHomeOrientation(1);
            mTXCameraRecord.setRenderRotation(0);
            // Any negative quality, not just -1, falls through to the custom config.
            if (mRecommendQuality >= 0) {
                TXRecordCommon.TXUGCSimpleConfig recordConfig = new TXRecordCommon.TXUGCSimpleConfig();
                recordConfig.videoQuality = mRecommendQuality;
                recordConfig.minDuration = mMinDuration;
                recordConfig.maxDuration = mMaxDuration;
                recordConfig.isFront = mFront;
                recordConfig.touchFocus = mTouchFocus;
                recordConfig.needEdit = false;

                mTXCameraRecord.setRecordSpeed(mRecordSpeed);
                mTXCameraRecord.startCameraSimplePreview(recordConfig, mVideoView);
                // The aspect ratio is applied only after the preview has started.
                mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
            } else {

                TXRecordCommon.TXUGCCustomConfig recordConfig = new TXRecordCommon.TXUGCCustomConfig();
                recordConfig.videoResolution = mRecordResolution;
                recordConfig.minDuration = mMinDuration;
                recordConfig.maxDuration = mMaxDuration;
                recordConfig.videoBitrate = mBiteRate;
                recordConfig.videoGop = mGop;
                recordConfig.videoFps = mFps;
                recordConfig.isFront = mFront;
                recordConfig.touchFocus = mTouchFocus;
                recordConfig.needEdit = false;


                mTXCameraRecord.setRecordSpeed(mRecordSpeed);
                mTXCameraRecord.startCameraCustomPreview(recordConfig, mVideoView);
                mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);
            }

        }
    }


    private void initViews(View contentView) {
        //顶部控制UI
        contentView.findViewById(R.id.img_record_return_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.finish();
            }
        });
        //初始化预览view
        mVideoView = (TXCloudVideoView) contentView.findViewById(R.id.video_view);
        //录制进度条
        mSeekBar = (SeekBar) contentView.findViewById(R.id.seekbar);

        // Loading dialog shown while a stopped recording is finalized; onRecordComplete dismisses
        // it. It cannot be cancelled, so it stays up until the result arrives.
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createLoadingDialog(mainActivity, "");

        mCustomProgressDialog.setCancelable(false);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);

        // A button injected earlier through setmComposeRecordBtn keeps its listener, and the
        // layout copy is hidden.
        if (mComposeRecordBtn != null) {
            ComposeRecordBtn composeRecordBtn = (ComposeRecordBtn) contentView.findViewById(R.id.compose_record_btn);
            composeRecordBtn.setVisibility(View.GONE);
        } else {
            mComposeRecordBtn = (ComposeRecordBtn) contentView.findViewById(R.id.compose_record_btn);
            mComposeRecordBtn.setOnClickListener(this);
        }


        // mTXCameraRecord was set in onCreate, which runs before initView.
        mTXCameraRecord.setRecordSpeed(2); // 使用普通倍速
        contentView.findViewById(R.id.btn_switch_camera).setOnClickListener(this);
    }

    /**
     * Hides the previously wired button, then shows the new one and makes this fragment its click
     * handler.
     */
    public void setmComposeRecordBtn(ComposeRecordBtn mComposeRecordBtn) {
        if (this.mComposeRecordBtn != null) {
            this.mComposeRecordBtn.setVisibility(View.GONE);
        }

        this.mComposeRecordBtn = mComposeRecordBtn;
        mComposeRecordBtn.setVisibility(View.VISIBLE);
        mComposeRecordBtn.setOnClickListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity, or this cast throws ClassCastException.
        mainActivity= (BaseActivity) getActivity();
        // Fetched here so that initViews can call setRecordSpeed.
        mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
    }

    /**
     * Stops the preview and any running recording, then releases the recorder and nulls it. After
     * onPause, startCameraPreview or startRecord gets a new instance.
     */
    @Override
    public void onPause() {
        super.onPause();
        TXCLog.i(TAG, "onPause");

        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoProcessListener(null);
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;
            //close the torch
            if (mIsTorchOpen) {
                mIsTorchOpen = false;
            }
        }
        // Only an active, unpaused recording is stopped, and this happens before releaseRecord
        // destroys the instance.
        if (mRecording && !mPause) {
            stopRecord();
        }
        // The recorder is still non-null here; releaseRecord nulls it below.
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
        releaseRecord();

    }

    @Override
    public void onResume() {
        super.onResume();
        TXCLog.i(TAG, "onResume");
        // After onPause the recorder is null, so this only stores the orientation. Without
        // permissions, hasPermission asks for them and onRequestPermissionsResult starts the
        // preview instead.
        onActivityRotation();
        if (hasPermission()) {
            startCameraPreview();
        }

    }

    /**
     * Stops music and preview and deletes recorded parts, but keeps the instance; it also gives up
     * audio focus.
     */
    private void resetRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopCameraPreview();
            mTXCameraRecord.getPartsManager().deleteAllParts();
        }
        abandonAudioFocus();
    }

    /**
     * Clears the seek bar and detaches this fragment as the listener before releasing. Nulling the
     * field makes later calls obtain a fresh instance.
     */
    private void releaseRecord() {

        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
        }

        if (mTXCameraRecord != null) {

            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Updates the orientation, and any recording in progress is stopped on a configuration
        // change.
        onActivityRotation();
        super.onConfigurationChanged(newConfig);
        if (mRecording && !mPause) {
            stopRecord();
        }
    }

    // 屏幕旋转函数
    protected void onActivityRotation() {
        // Maps display rotation to home orientation as 0→1, 90→0, 180→3 and 270→2, and render
        // rotation is always 0; for example, a device at ROTATION_90 gives mHomeOrientation 0.
        mMobileRotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
        mRenderRotation = 0;
        mHomeOrientation = 1;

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
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setHomeOrientation(mHomeOrientation);
            mTXCameraRecord.setRenderRotation(mRenderRotation);
        }
    }

    // 后退键
    public boolean backClickCapture() {
        // While recording, consumes the back press and asks switchRecord to stop; it returns true
        // even if the 200 ms debounce swallows that stop. Otherwise it returns false so the host
        // handles back.
        if (mRecording) {
            switchRecord();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onClick(View v) {
       int id= v.getId();
        if (id == R.id.btn_switch_camera) {
            // The flipped mFront is also used as isFront the next time the preview config is
            // built; the torch flag is cleared on every switch.
            mFront = !mFront;
            mIsTorchOpen = false;
            if (mTXCameraRecord != null) {
                TXCLog.i(TAG, "switchCamera = " + mFront);
                mTXCameraRecord.switchCamera(mFront);
            }
        } else if (id == R.id.compose_record_btn) {
            switchRecord();
        }
    }

    /**
     * The capture is asynchronous, and the bitmap is written only inside the callback.
     */
    private void snapshot() {
        if (mTXCameraRecord != null)
            mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {
                    saveBitmap(bmp);
                }
            });
    }

    /**
     * Names the file from the current time with pattern yyyyMMdd_HHmmssSSS in a fixed folder, and
     * replaces an existing file of the same name. I/O errors are only printed.
     */
    public static void saveBitmap(Bitmap bitmap) {
        File fileFolder = new File("/sdcard/TXUGC/");
        if (!fileFolder.exists()) {
            fileFolder.mkdirs();
        }
        long dataTake = System.currentTimeMillis();
        SimpleDateFormat jpegName = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String filename = jpegName.format(new Date(dataTake));
        File jpgFile = new File(fileFolder, filename + ".jpg");
        if (jpgFile.exists()) {
            jpgFile.delete();
        }
        try {
            FileOutputStream fos = new FileOutputStream(jpgFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Debounce: for example, with the last accepted tap at 1000 ms, a tap at 1150 is ignored and
     * one at 1200 is accepted. Ignored taps do not move mLastClickTime.
     */
    private void switchRecord () {
        long curTime = System.currentTimeMillis();
        if (curTime - mLastClickTime >= 200) {
            if (mRecording) {
                // The dialog blocks input until onRecordComplete reports the stopped recording.
                mCustomProgressDialog.show();
                stopRecord();
                mComposeRecordBtn.pauseRecord();
            } else {
                startRecord();
            }
            mLastClickTime = curTime;
        }
    }

    /**
     * The flags are cleared at once, while the result arrives later through onRecordComplete. With
     * a null recorder, only the flags and audio focus change.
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
        // Pins the activity to its current orientation before recording; landscape at ROTATION_0
        // or ROTATION_180 leaves the request unchanged, since only 90 and 270 are matched.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            switch (mainActivity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_270:
                    mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
            }
        } else {
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Needed after onPause has nulled the recorder.
        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
        }

        String customFilePath = getCustomVideoOutputPath();

        // For example, .../TXUGC/TXUGC_x.mp4 gives the cover path .../TXUGC/TXUGC_x.jpg.
        String customCoverPath = customFilePath.replace(".mp4", ".jpg");

        String customfolder = getCustomVideoPartFolder();
        int result = mTXCameraRecord.startRecord(customFilePath, customfolder, customCoverPath);
        // On failure, codes -1 to -5 each show a toast, any other nonzero code is silent, and no
        // state changes.
        if (result != 0) {
            if (result == -4) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip1), Toast.LENGTH_SHORT).show();
            } else if (result == -1) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip2), Toast.LENGTH_SHORT).show();
            } else if (result == -2) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip3), Toast.LENGTH_SHORT).show();
            } else if (result == -3) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip4), Toast.LENGTH_SHORT).show();
            } else if (result == -5) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip5), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only a successful start sets the flags and takes audio focus.
            mComposeRecordBtn.startRecord();
            mRecording = true;
            mPause = false;
            requestAudioFocus();
            mEnableStop = false;
        }
    }

    /**
     * 获取视频分段文件夹，用来拼接
     */
    private String getCustomVideoPartFolder() {
        // Folder for the recorded parts; it is not created here.
        return Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + "UGCParts";
    }
    /**
     * 获取自定义录制视频输出地址
     * 文件保存到:sdcard/TXUGC/目录下。
     */
    private String getCustomVideoOutputPath() {
        // Produces <external storage>/TXUGC/TXUGC_<timestamp>.mp4; mkdir creates only that last
        // folder.
        long dataTake = System.currentTimeMillis();
        SimpleDateFormat jpegName = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String recordName = jpegName.format(new Date(dataTake));
        String recordPath = Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME;
        File outputFolder = new File(recordPath);
        if (!outputFolder.exists()) {
            outputFolder.mkdir();
        }
        return recordPath + File.separator + "TXUGC_" + recordName + ".mp4";
    }

    /**
     * 启动视频预览界面
     */
    protected void startPreview() {

        if (mTXRecordResult == null) {
            return;
        }
        if (mTXRecordResult.retCode == 0 || mTXRecordResult.retCode == 2 || mTXRecordResult.retCode == 1) {
          SendVideoActivity.startThis(getPreviewIntent(),mainActivity);
          mainActivity.finish();
        }
    }

    /**
     * Bundles the stored result with the duration taken in onRecordComplete.
     */
    protected Intent getPreviewIntent() {
        Intent intent = new Intent( mainActivity , SendVideoActivity.class);
        intent.putExtra("type",3);

        intent.putExtra("result", mTXRecordResult.retCode);
        intent.putExtra("descmsg", mTXRecordResult.descMsg);
        intent.putExtra("path", mTXRecordResult.videoPath);
        intent.putExtra("coverpath", mTXRecordResult.coverPath);
        intent.putExtra("duration", mDuration);
        intent.putExtra("duration", mDuration);
        intent.putExtra("channel",channel);

        //简单录制时根据mRecommendQuality画质对应到分辨率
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

    /**
     * Null until the first onRecordComplete.
     */
    protected TXRecordCommon.TXRecordResult mTXRecordResult;

    @Override
    public void onRecordEvent(int event, Bundle param) {
        // Event 1 is ignored, 3 and 4 show toasts, and any other event is only logged.
        TXCLog.d(TAG, "onRecordEvent event id = " + event);
        if (event != 1) {
            if (event == 3) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip11), Toast.LENGTH_SHORT).show();
            } else if (event == 4) {
                Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip12), Toast.LENGTH_SHORT).show();
            }
        }

    }
    /**
     * Makes the automatic stop fire once per recording; a progress value of 0 re-arms it.
     */
    private boolean isLoad=false;
    @Override
    public void onRecordProgress (long time) {

        if (mSeekBar != null) {

            if(time==0){
                isLoad=false;
            }
            mSeekBar.setProgress((int) time);
            mEnableStop = true;

            if(time>29990&&!isLoad){
                isLoad=true;
                GALogger.d("RecordProgress","==================="+time);
                mCustomProgressDialog.show();
                stopRecord();
                mComposeRecordBtn.pauseRecord();
            }
        }

    }



    @Override
    public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
        mCustomProgressDialog.dismiss();
        mTXRecordResult = result;
        TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg
                + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;
            if (mTXCameraRecord != null) {
                int duration = mTXCameraRecord.getPartsManager().getDuration()/1000;
            }
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip21) + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            // The duration is taken from the parts manager before deleteAllParts clears its parts.
            mDuration = mTXCameraRecord.getPartsManager().getDuration();
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            recordCompleteNext();
        }
    }

    /**
     * Order: startPreview may launch SendVideoActivity and finish the activity, and reset then
     * clears recorder and UI state in either case.
     */
    protected void recordCompleteNext(){
        startPreview();
        reset();
    }

    /**
     * Keeps the recorder instance but clears mStartPreview, so the next startCameraPreview
     * configures it again.
     */
    private void reset() {
        resetRecord();
        mComposeRecordBtn.pauseRecord();
        mSeekBar.setProgress(0);
        mEnableStop = false;
        mRecording = false;
        mStartPreview = false;
    }

    /**
     * Creates the AudioManager and a single listener lazily and reuses both. Every focus change
     * except AUDIOFOCUS_GAIN stops the recording.
     */
    private void requestAudioFocus() {
        if (mAudioManager == null) {
            mAudioManager = (AudioManager)MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }

        if (null == mOnAudioFocusListener) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                            stopRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                            stopRecord();
                        } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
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

    /**
     * Does nothing if focus was never requested.
     */
    private void abandonAudioFocus() {

        try {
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
        // 100 is the request code used by hasPermission. Any denied permission returns without a
        // preview, and an empty grantResults skips the loop and starts it.
        switch (requestCode) {
            case 100: {
                for (int ret : grantResults) {
                    if (ret != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                }
                startCameraPreview();
                break;
            }
            default:
                break;
        }
    }

    private boolean hasPermission() {
        // Below API 23 it always returns true. Otherwise it asks for whichever of camera and
        // microphone is missing and returns false, so the caller waits for the permission result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> needApplyList = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission( mainActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                needApplyList.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission( mainActivity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                needApplyList.add(Manifest.permission.RECORD_AUDIO);
            }

            int tmpListSize = needApplyList.size();
            if (tmpListSize != 0) {
                ActivityCompat.requestPermissions( mainActivity, needApplyList.toArray(new String[tmpListSize]), 100);
                return false;
            }
        }
        return true;
    }

    // 放大缩小
    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        // Returning false leaves the detector's scale factor measured from the gesture start, so
        // subtracting mLastScaleFactor gives only the new change. Example: maxZoom 10 and a factor
        // moving from 1.0 to 1.3 adds 0.3, giving zoom 3.
        int maxZoom  = mTXCameraRecord.getMaxZoom();

        if (maxZoom == 0){
            TXCLog.i(TAG, "camera not support zoom");
        }else {

            mScaleFactor += detector.getScaleFactor() - mLastScaleFactor;
            mLastScaleFactor = detector.getScaleFactor();

            if (mScaleFactor < 0) {
                mScaleFactor = 0;
            }

            if (mScaleFactor > 1) {
                mScaleFactor = 1;
            }

            int zoom = Math.round(maxZoom * mScaleFactor);
            mTXCameraRecord.setZoom(zoom);
        }

        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {

        // Sets the baseline for the first onScale delta, and returning true starts the gesture.
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }


    /**
     * When idle, resets the recorder. When paused, also deletes every part before resetting;
     * otherwise it stops the recording.
     */
    private void back() {
        if (!mRecording) {
            resetRecord();
        }
        if (mPause) {
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();  //清除所有的分段
            }
            resetRecord();
        } else {
            stopRecord();
        }

    }


}
