/*
 * Runs a camera recording screen inside a BaseActivity and hands the finished clip to
 * SendVideoActivity. initView wires the views and then reads the recording settings from the host
 * intent. onResume syncs rotation and starts a TXUGCRecord preview once camera and audio
 * permissions are granted. The compose button toggles recording, which locks screen orientation
 * and takes audio focus until stopRecord gives both back. Progress fills a seek bar, and
 * onRecordComplete passes the result, duration, channel and the chosen topic tag to the send
 * screen. Topic tags come from the server and are picked in a bottom dialog.
 */
package com.nortenia.android.ui.fragment;

import android.Manifest;
import android.app.Dialog;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.TagModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.ModelResultObserver;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.exception.ModelExceptionMap;
import com.nortenia.android.net.retrofit.exception.ServerExceptionMap;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.SendVideoActivity;
import com.nortenia.android.ui.dialog.CustomProgressDialog;
import com.nortenia.android.ui.widget.ComposeRecordBtn;
import com.nortenia.android.ui.widget.tag.Tag;
import com.nortenia.android.ui.widget.tag.TagListView;
import com.nortenia.android.ui.widget.tag.TagView;
import com.nortenia.util.util.GALogger;
import com.tencent.liteav.basic.log.TXCLog;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.ugc.TXRecordCommon;
import com.tencent.ugc.TXUGCRecord;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频录制类
 */
public class RecordVideoFragment extends BaseFragment implements ScaleGestureDetector.OnScaleGestureListener, View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {

    private final static String TAG = "RecordVideoFragment";
    /**
     * Folder name under /sdcard that saveBitmap writes snapshots into.
     */
    private static final String OUTPUT_DIR_NAME = "TXUGC";

    private TXCloudVideoView mVideoView;

    //录制
    private TXUGCRecord mTXCameraRecord;

    /**
     * True from a successful startRecord until stopRecord, reset or a failed completion clears it.
     */
    private boolean mRecording = false;
    /**
     * Guards startCameraPreview against starting twice; onPause, releaseRecord and reset clear it
     * so the next onResume starts the preview again.
     */
    private boolean mStartPreview = false;
    /**
     * Camera facing, flipped by the switch button and passed into both preview configs.
     */
    private boolean mFront = true;
    private boolean mPause = false;
    private boolean mIsTorchOpen = false;
    /**
     * Replaced in getData with -1 when the intent lacks the extra; a value of 0 or more selects
     * the simple preview config.
     */
    private int mRecommendQuality = 1;

    /**
     * Zoom fraction kept in 0..1 across pinch gestures and multiplied by the camera's max zoom in
     * onScale.
     */
    private float mScaleFactor;
    /**
     * Detector factor seen at the previous scale event, so each onScale adds only the change since
     * then.
     */
    private float mLastScaleFactor;
    /**
     * Derived from the display rotation in onActivityRotation and pushed to the recorder together
     * with mRenderRotation.
     */
    private int mHomeOrientation = 1;
    private int mRenderRotation = 0;
    /**
     * Orientation saved by startRecord before it locks the screen; stopRecord and a failed start
     * restore it.
     */
    private int mRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Set on every progress callback and cleared when a recording starts or the screen resets.
     */
    private boolean mEnableStop = false;
    private int mMobileRotation = Surface.ROTATION_90;

    /**
     * May be injected through setmComposeRecordBtn before the views are set up, in which case the
     * layout's own button is hidden.
     */
    private ComposeRecordBtn mComposeRecordBtn;
    /**
     * Time of the last accepted toggle, read by the debounce in switchRecord.
     */
    private long mLastClickTime;

    /**
     * These custom-config values are read from the intent only when no recommended quality is
     * given.
     */
    private int mRecordResolution;
    private int mBiteRate;
    private int mFps;
    private int mGop;
    private int mAspectRatio;

    private int mCurrentAspectRatio; // 画面显示比例

    private boolean mTouchFocus = true;

    /**
     * Total recorded length taken from the parts manager on a successful completion, sent as the
     * "duration" extra.
     */
    private long mDuration;

    /**
     * Passed to setRecordSpeed before either preview config starts.
     */
    private int mRecordSpeed = 2;
    /**
     * Set from the intent only on the custom-config path; it decides whether the topic button is
     * shown and is forwarded to the send screen.
     */
    private String channel;
    /**
     * Most recent completion result; startPreview and getPreviewIntent read it.
     */
    protected TXRecordCommon.TXRecordResult mTXRecordResult;
    private TextView tvTopicName;
    /**
     * The selected topic tag, set by the tag dialog and cleared by resetTag.
     */
    private int tagId;
    private String tagName;
    private String tagValue;
    /**
     * Maximum is mMaxDuration and progress is the recorded time, both in milliseconds.
     */
    private SeekBar mSeekBar;
    private BaseActivity mainActivity;

    //音频
    private AudioManager mAudioManager;
    /**
     * Built once and reused so abandonAudioFocus releases the same registration that
     * requestAudioFocus made.
     */
    private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
    /**
     * Shown when a stop is triggered and dismissed in onRecordComplete; it cannot be cancelled, so
     * the user waits for the result.
     */
    private CustomProgressDialog mCustomProgressDialog;
    private int mMinDuration;
    private int mMaxDuration;
    /**
     * Latch that makes the auto-stop in onRecordProgress fire only once per recording; it is reset
     * when progress reports 0.
     */
    private boolean isLoad = false;
    /**
     * Created on first use by initCZDialog and reused afterwards.
     */
    Dialog dialog_cz = null;
    /**
     * Cleared and refilled on each getTagList call, then bound to the dialog's tag list.
     */
    private final List<Tag> mTags = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity; its intent, window and orientation are used throughout.
        mainActivity = (BaseActivity) getActivity();
        // The recorder comes from getInstance with the application context rather than from the
        // activity.
        mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
    }

    /**
     * 获取intent传递过来的参数，这些参数可以来自跳转页面时传递过来的
     */
    private void getData() {
        // Must run after initViews, because it writes to mSeekBar and tvTopicName.
        Intent intent = mainActivity.getIntent();
        if (intent == null) {
            TXCLog.e(TAG, "intent is null");
            return;
        }
        // Defaults are 5000 ms minimum and 60000 ms maximum when the extras are absent.
        mMinDuration = intent.getIntExtra("record_config_min_duration", 5 * 1000);
        mMaxDuration = intent.getIntExtra("record_config_max_duration", 60 * 1000);
        mAspectRatio = intent.getIntExtra("record_config_aspect_ratio", 0);
        // A default of -1 sends startCameraPreview down the custom-config branch.
        mRecommendQuality = intent.getIntExtra("record_config_recommend_quality", -1);
        mTouchFocus = intent.getBooleanExtra("record_config_touch_focus", false);
        mCurrentAspectRatio = mAspectRatio;
        mSeekBar.setMax(mMaxDuration); // 设置进度条最大进度为视频最大录制时长
        // With a recommended quality, neither the custom values nor channel are read, so channel
        // stays null and the topic button stays visible.
        if (mRecommendQuality != -1) {
            TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
        } else {
            mRecordResolution = intent.getIntExtra("record_config_resolution", 1);
            mBiteRate = intent.getIntExtra("record_config_bite_rate", 6500);
            mFps = intent.getIntExtra("record_config_fps", 20);
            mGop = intent.getIntExtra("record_config_gop", 3);
            channel = intent.getStringExtra("channel");
            // The match is by substring, so any channel containing one of these markers hides
            // topic selection.
            if (!TextUtils.isEmpty(channel)
                    && (channel.contains("friendChannel")
                    || channel.contains("setChannel")
                    || channel.contains("MatchChannel")
                    || channel.contains("registChannel")
                    || channel.contains("VlogChannel"))) {
                tvTopicName.setVisibility(View.GONE);
            }
            TXCLog.d(TAG, "mMinDuration = " + mMinDuration + ", mMaxDuration = " + mMaxDuration +
                    ", mAspectRatio = " + mAspectRatio + ", mRecommendQuality = " + mRecommendQuality +
                    ", mRecordResolution = " + mRecordResolution + ", mBiteRate = " + mBiteRate + ", mFps = " + mFps + ", mGop = " + mGop);

        }
    }

    /**
     * 开启摄像头预览
     */
    private void startCameraPreview() {
        // A second call while the preview flag is set does nothing until a lifecycle step clears
        // it.
        if (mStartPreview) {
            return;
        }
        mStartPreview = true;
        // The listener is registered before the preview starts so that progress and completion
        // callbacks reach this fragment.
        mTXCameraRecord.setVideoRecordListener(this);
        mTXCameraRecord.setHomeOrientation(mHomeOrientation);
        mTXCameraRecord.setRenderRotation(mRenderRotation);
        // Example: an intent carrying quality 1 takes the simple branch, while one without the
        // extra (-1) builds a custom config from resolution, bitrate, fps and GOP.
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
            // The aspect ratio is applied after the preview starts in both branches.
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
     * 初始化视图控件
     *
     * @param view
     */
    private void initViews(View view) {
        tvTopicName = view.findViewById(R.id.tv_topic_name);
        tvTopicName.setOnClickListener(this);
        mVideoView = (TXCloudVideoView) view.findViewById(R.id.video_view);
        mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        // The loading dialog is built once and kept for all later stops.
        mCustomProgressDialog = new CustomProgressDialog();
        mCustomProgressDialog.createLoadingDialog(mainActivity, "");
        mCustomProgressDialog.setCancelable(false);
        mCustomProgressDialog.setCanceledOnTouchOutside(false);
        // If a button was already injected, the layout's button is hidden and the injected one
        // keeps its click listener.
        if (mComposeRecordBtn != null) {
            ((ComposeRecordBtn) view.findViewById(R.id.compose_record_btn)).setVisibility(View.GONE);
        } else {
            mComposeRecordBtn = (ComposeRecordBtn) view.findViewById(R.id.compose_record_btn);
            mComposeRecordBtn.setOnClickListener(this);
        }
        // Same value as the mRecordSpeed default, which startCameraPreview applies again.
        mTXCameraRecord.setRecordSpeed(2);
        view.findViewById(R.id.btn_switch_camera).setOnClickListener(this);
    }

    /**
     * Hides any previous button and shows the new one; onClick matches by view id, so the new
     * button toggles recording only if it carries R.id.compose_record_btn.
     */
    public void setmComposeRecordBtn(ComposeRecordBtn mComposeRecordBtn) {
        if (this.mComposeRecordBtn != null)
            this.mComposeRecordBtn.setVisibility(View.GONE);
        this.mComposeRecordBtn = mComposeRecordBtn;
        this.mComposeRecordBtn.setVisibility(View.VISIBLE);
        mComposeRecordBtn.setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        TXCLog.i(TAG, "onPause");
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoProcessListener(null);
            mTXCameraRecord.stopCameraPreview();
            mStartPreview = false;

            if (mIsTorchOpen) {
                mIsTorchOpen = false;
            }
        }
        if (mRecording && !mPause) {
            stopRecord();
        }
        if (mTXCameraRecord != null) {
            mTXCameraRecord.pauseBGM();
        }
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_video_record_en;
    }

    @Override
    protected void initView(View contentView) {

        // Keeps the screen on and turned on while this fragment's window is shown.
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initViews must come first because getData writes into the views it finds.
        initViews(contentView);
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        TXCLog.i(TAG, "onResume");
        onActivityRotation();
        // Without both permissions a request is sent, and onRequestPermissionsResult starts the
        // preview instead.
        if (!hasPermission()) {
            return;
        }

        startCameraPreview();
    }

    @Override
    public void onStop() {
        super.onStop();
        TXCLog.i(TAG, "onStop");
    }

    @Override
    public void onDestroy() {
        // Releases the recorder before the superclass teardown.
        releaseRecord();
        super.onDestroy();
        TXCLog.i(TAG, "onDestroy");
    }

    /**
     * Restores the placeholder label; getPreviewIntent sends an empty tag name while the label
     * equals that placeholder.
     */
    public void resetTag() {
        tagId = 0;
        tagValue = "";
        tagName = mainActivity.getResources().getString(R.string.add_hash);
        tvTopicName.setText(tagName);
    }

    /**
     * Stops music and preview and deletes recorded parts but keeps the recorder instance, unlike
     * releaseRecord.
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
     * Drops the recorder reference; startRecord gets a new instance when it finds it null.
     */
    private void releaseRecord() {
        if (mSeekBar != null)
            mSeekBar.setProgress(0);
        if (mTXCameraRecord != null) {
            mTXCameraRecord.setVideoRecordListener(null);
            mTXCameraRecord.release();
            mTXCameraRecord = null;
            mStartPreview = false;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        onActivityRotation();
        super.onConfigurationChanged(newConfig);
        if (mRecording && !mPause) {
            stopRecord();
        }
    }

    /**
     * activity的旋转（如果开启了手机旋转）
     */
    protected void onActivityRotation() {
        mMobileRotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
        mRenderRotation = 0;
        mHomeOrientation = 1;
        // 根据屏幕旋转方向设置home键方向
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

    /**
     * Returns true whenever recording is active, even if the debounce in switchRecord ignores this
     * call.
     */
    public boolean backClickCapture() {

        boolean ret = false;
        if (mRecording) {
            switchRecord();
            ret = true;
        }

        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_topic_name:
                getTagList();
                break;
            case R.id.compose_record_btn:
                switchRecord();
                break;
            case R.id.btn_switch_camera:
                mFront = !mFront;
                // Switching cameras clears the torch flag.
                mIsTorchOpen = false;
                if (mTXCameraRecord != null) {
                    TXCLog.i(TAG, "switchCamera = " + mFront);
                    mTXCameraRecord.switchCamera(mFront);
                }
                break;
            default:
                break;
        }
    }

    //拍摄快照
    private void snapshot() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.snapshot(new TXRecordCommon.ITXSnapshotListener() {
                @Override
                public void onSnapshot(Bitmap bmp) {
                    saveBitmap(bmp);
                }
            });
        }
    }

    //保存快照到sd卡
    public static void saveBitmap(Bitmap bitmap) {
        // Writes into /sdcard/TXUGC, creating the folders if needed, and names the file by the
        // yyyyMMdd_HHmmssSSS timestamp. An existing file with that name is deleted first. I/O
        // errors are printed and swallowed.
        File path = new File("/sdcard/" + OUTPUT_DIR_NAME + "/");
        if (!path.exists()) {
            path.mkdirs();
        }
        long mCurrentTimeInMilliSecond = System.currentTimeMillis();
        SimpleDateFormat mSimpleDateFormate = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String title = mSimpleDateFormate.format(new Date(mCurrentTimeInMilliSecond));
        File tempFile = new File(path, title + ".jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(tempFile);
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
     * Minimum gap in milliseconds between two accepted record toggles.
     */
    private static final int MIN_CLICK_DELAY_TIME = 200;

    /**
     * 开启录制或停止录制，两次点击间隔过短时忽略
     */
    private void switchRecord() {
        // Example: taps at 1000, 1150 and 1300 ms accept the first, ignore the second (150 < 200)
        // and accept the third (300 since the last accepted tap), because only accepted taps
        // update mLastClickTime.
        long curClickTime = System.currentTimeMillis();
        if (curClickTime - mLastClickTime < MIN_CLICK_DELAY_TIME) return;
        if (mRecording) {
            // The dialog stays up until onRecordComplete dismisses it.
            mCustomProgressDialog.show();
            stopRecord();
            mComposeRecordBtn.pauseRecord();
        } else {
            startRecord();
        }
        mLastClickTime = curClickTime;
    }


    /**
     * Safe to call when nothing is recording. Orientation is restored only when a recording was
     * active, since only startRecord saves mRequestedOrientation.
     */
    private void stopRecord() {
        if (mTXCameraRecord != null) {
            mTXCameraRecord.stopBGM();
            mTXCameraRecord.stopRecord();
        }

        if (mRecording) {
            mainActivity.setRequestedOrientation(mRequestedOrientation);
        }
        mRecording = false;
        mPause = false;
        abandonAudioFocus();
    }

    /**
     * Saves the current requested orientation and then locks it. In landscape with rotation 0 or
     * 180 the switch matches nothing and orientation stays unlocked.
     */
    private void startRecord() {
        mRequestedOrientation = mainActivity.getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏，根据手机旋转方向设置正向旋转或反向旋转
            switch (mainActivity.getWindowManager().getDefaultDisplay().getRotation()) {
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
            //竖屏：锁到竖屏
            mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        // Gets a recorder again if releaseRecord has cleared it.
        if (mTXCameraRecord == null) {
            mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
        }

        String customVideoPath = getCustomVideoOutputPath();
        // The cover path is the output path with ".mp4" replaced by ".jpg", so both files share a
        // timestamped name.
        String customVideoCover = customVideoPath.replace(".mp4", ".jpg");
        String customVideoPartFolder = getCustomVideoPartFolder();
        int result = mTXCameraRecord.startRecord(customVideoPath, customVideoPartFolder, customVideoCover);
        // A non-zero result gives the orientation lock back. Each listed code shows its own
        // string, and any other non-zero code shows no toast.
        if (result != 0) {
            mainActivity.setRequestedOrientation(mRequestedOrientation);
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
            // State changes and audio focus happen only after the recorder accepts the start.
            mComposeRecordBtn.startRecord();
            mRecording = true;
            mPause = false;
            requestAudioFocus();
            mEnableStop = false;
        }
    }

    private String getCustomVideoPartFolder() {
        // Folder on external storage where the recorder keeps its recorded parts.
        return Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + "UGCParts";
    }

    /**
     * Builds TXUGC_<yyyyMMdd_HHmmssSSS>.mp4 under external storage. mkdir creates only the last
     * folder level.
     */
    private String getCustomVideoOutputPath() {
        long mCurrentTimeInMilliSecond = System.currentTimeMillis();
        SimpleDateFormat mSimpleDateFormate = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
        String title = mSimpleDateFormate.format(new Date(mCurrentTimeInMilliSecond));
        String customSaveDir = Environment.getExternalStorageDirectory() + File.separator + "TXUGC";
        File mdir = new File(customSaveDir);
        if (!mdir.exists()) {
            mdir.mkdir();
        }
        return customSaveDir + File.separator + "TXUGC_" + title + ".mp4";
    }

    protected void startPreview() {

        // Does nothing without a result; the send screen opens only for retCode 0, 1 or 2.
        if (mTXRecordResult == null) {
            return;
        } else if (mTXRecordResult.retCode == 0
                || mTXRecordResult.retCode == 2
                || mTXRecordResult.retCode == 1) {
            Intent data = getPreviewIntent();
            SendVideoActivity.startThis(data, mainActivity);
        }
    }

    // 获取intent
    protected Intent getPreviewIntent() {
        // Packs the result, paths, duration, channel and tag into the intent. "resolution" is
        // mRecommendQuality when it is 0, 1 or 2; otherwise it is mRecordResolution, for example 1
        // when quality is -1 and the resolution extra is absent.
        Intent data = new Intent(mainActivity, SendVideoActivity.class);
        data.putExtra("type", 3);
        data.putExtra("result", mTXRecordResult.retCode);
        data.putExtra("descmsg", mTXRecordResult.descMsg);
        data.putExtra("path", mTXRecordResult.videoPath); //视频地址
        data.putExtra("coverpath", mTXRecordResult.coverPath); //封面路径
        data.putExtra("duration", mDuration);
        data.putExtra("channel", channel);
        data.putExtra("newTagId", tagId);
        data.putExtra("newTagValue", tagValue);
        data.putExtra("newTagName", !TextUtils.isEmpty(tagName) && !mainActivity.getResources().getString(R.string.add_hash).equals(tagName) ? tagName : "");

        if (mRecommendQuality == 0) {
            data.putExtra("resolution", 0);
        } else if (mRecommendQuality == 1) {
            data.putExtra("resolution", 1);
        } else if (mRecommendQuality == 2) {
            data.putExtra("resolution", 2);
        } else {
            data.putExtra("resolution", mRecordResolution);
        }
        return data;
    }

    @Override
    public void onRecordEvent(int event, Bundle param) {
        TXCLog.d(TAG, "onRecordEvent event id = " + event);
        if (3 == event) {
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip11), Toast.LENGTH_SHORT).show();
        } else if (4 == event) {
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip12), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRecordProgress(long milliSecond) {
        if (mSeekBar != null) {
            if (milliSecond == 0)
                isLoad = false;
            mSeekBar.setProgress((int) milliSecond);
            mEnableStop = true;
            if (milliSecond > 29990L && !isLoad) {
                isLoad = true;
                GALogger.d("Tester", "===================" + milliSecond);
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
        TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode +
                ", descMsg = " + result.descMsg + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
        if (mTXRecordResult.retCode < 0) {
            mRecording = false;
            int duration = 0;
            if (mTXCameraRecord != null) {
                duration = (int) mTXCameraRecord.getPartsManager().getDuration() / 1000;
            }
            Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip21) + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
        } else {
            mDuration = mTXCameraRecord.getPartsManager().getDuration();
            if (mTXCameraRecord != null) {
                mTXCameraRecord.getPartsManager().deleteAllParts();
            }
            recordCompleteNext();
        }
    }

    /**
     * The send screen is launched before reset stops the preview and clears the recording state.
     */
    protected void recordCompleteNext() {
        startPreview();
        reset();
    }

    //重置录制，到初始状态
    private void reset() {

        // Stops music and preview and deletes the parts, then resets the button, the progress bar
        // and the flags so the next onResume starts a fresh preview.
        resetRecord();
        mComposeRecordBtn.pauseRecord();
        mSeekBar.setProgress(0);
        mEnableStop = false;
        mRecording = false;
        mStartPreview = false;
    }

    //请求音频焦点
    private void requestAudioFocus() {
        // The audio service comes from the application context and is fetched once.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        if (mOnAudioFocusListener == null) {
            mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    try {
                        TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
                        // Every focus change except AUDIOFOCUS_GAIN stops the recording.
                        switch (focusChange) {
                            //重新获得焦点
                            case AudioManager.AUDIOFOCUS_GAIN:
                                break;
                            //失去焦点
                            case AudioManager.AUDIOFOCUS_LOSS:
                                stopRecord();
                                break;
                            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                                stopRecord();
                                break;
                            default:
                                stopRecord();
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }
        try {
            // Focus is requested on the music stream; exceptions are printed and swallowed.
            mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //放弃音频焦点
    private void abandonAudioFocus() {
        try {
            // Does nothing if focus was never requested, so it is safe to call from stopRecord and
            // resetRecord at any time.
            if (mAudioManager != null && mOnAudioFocusListener != null) {
                mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 100 matches the request sent by hasPermission. The preview starts only if every
        // result is granted; an empty result array leaves ret true and also starts it.
        switch (requestCode) {
            case 100: {
                boolean ret = true;
                for (int r : grantResults) {
                    if (r != PackageManager.PERMISSION_GRANTED) {
                        ret = false;
                        break;
                    }
                }
                if (!ret) {
                    return;
                }
                startCameraPreview();
            }
            break;
        }
    }

    /**
     * Below API 23 this always returns true. Otherwise it requests whichever of camera and audio
     * is missing, and returns false until both are granted.
     */
    private boolean hasPermission() {
        // Android 6.0 以上动态获取权限
        if (Build.VERSION.SDK_INT >= 23) {
            List<String> permissions = new ArrayList<>();

            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }

            if (ActivityCompat.checkSelfPermission(mainActivity, Manifest.permission.RECORD_AUDIO) !=
                    PackageManager.PERMISSION_GRANTED) {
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
        boolean ret = false;
        int maxZoom = mTXCameraRecord.getMaxZoom();
        if (maxZoom == 0) {
            TXCLog.i(TAG, "camera not support zoom");
        } else {
            mScaleFactor = mScaleFactor + detector.getScaleFactor() - mLastScaleFactor;
            mLastScaleFactor = detector.getScaleFactor();
            if (mScaleFactor < 0) {
                mScaleFactor = 0;
            }
            if (mScaleFactor > 1.0f) {
                mScaleFactor = 1.0f;
            }
            int newZoom = Math.round(maxZoom * mScaleFactor);
            mTXCameraRecord.setZoom(newZoom);
            ret = false;
        }
        return ret;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mLastScaleFactor = detector.getScaleFactor();
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * If not recording, the recorder is reset; after that it either deletes parts and resets
     * again, or stops the recording.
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
     * Builds the dialog once: it has no title, fills the screen width and sits at y = display
     * height, so it appears at the bottom. Every call shows it, rebinds mTags and replaces the
     * listener. Picking a tag stores its id, name and value, updates the label and closes the
     * dialog.
     */
    private void initCZDialog() {
        if (dialog_cz == null) {
            dialog_cz = new Dialog(mainActivity, R.style.CommonGiftDialog);
            dialog_cz.setCancelable(false);
            dialog_cz.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View mainMenuView = LayoutInflater.from(mainActivity).inflate(R.layout.commen_topic_choose_dialog, null);
            // 设置布局
            dialog_cz.setContentView(mainMenuView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            Window window = dialog_cz.getWindow();

            window.setWindowAnimations(R.style.main_menu_animstyle); // 添加动画
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.x = 0; // 这两句设置了dialog的位置
            wl.y = mainActivity.getWindowManager().getDefaultDisplay().getHeight();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog_cz.onWindowAttributesChanged(wl);
            dialog_cz.setCanceledOnTouchOutside(true);
        }
        dialog_cz.show();
        TagListView mTagListView = dialog_cz.findViewById(R.id.tagview);
        mTagListView.setTags(mTags, true);
        mTagListView.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {
            @Override
            public void onTagCheckedChanged(TagView tagView, Tag tag) {
                tagId = tag.getId();
                tagName = tag.getTagName();
                tagValue = tag.getTagValue();
                tvTopicName.setText(tagName);
                dialog_cz.dismiss();
            }
        });
    }

    /**
     * Clears the tag list, requests tags on an io thread, maps server and model errors, and
     * delivers the result on the main thread.
     */
    private void getTagList() {
        mTags.clear();
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getTagList()
                .subscribeOn(Schedulers.io())
                .map(new ServerExceptionMap<>())
                //异常转换
                .onErrorResumeNext(new ModelExceptionMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ModelResultObserver<TagModel>() {
                    @Override
                    public void onSuccess(TagModel response) {
                        // Each result becomes an unchecked Tag named by getTagEName. The dialog
                        // opens only after a non-null response; on failure the list stays empty
                        // and no dialog opens.
                        if (response != null) {
                            Tag tag = null;
                            for (TagModel.Result model : response.data) {
                                tag = new Tag();
                                tag.setId(model.getTagId());
                                tag.setChecked(false);
                                tag.setTagName(model.getTagEName());
                                tag.setTagValue(model.getTagValue());
                                mTags.add(tag);
                            }
                            initCZDialog();
                        }
                    }

                    @Override
                    public void onFailure(ModelException e) {
                        super.onFailure(e);

                    }
                });
    }
}
