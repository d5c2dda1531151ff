/*
 * Runs a fixed countdown that starts camera recording on its first tick and stops it when the
 * count reaches zero, then uploads the clip and opens the next screen. initView wires the views
 * and calls getData. getData reads the recording settings and recipients from the host activity's
 * intent, starts the flashing animation and posts the first countdown message. onResume checks
 * permissions and starts the camera preview. The handler calls switchRecord, and the recorder
 * reports back through onRecordComplete, which calls startPreview; startPreview sends the video
 * and advances a stored recipient index. mRecording, mStartPreview and isSkip are shared by the
 * handler, lifecycle methods and recorder callbacks, and the skip controls set isSkip to halt the
 * countdown and the post-recording flow.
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
import com.nortenia.android.ui.activity.GuideVideoPlayActivity;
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

public class RecordVideoCountdownFragment extends BaseFragment implements
		ScaleGestureDetector.OnScaleGestureListener, TXRecordCommon.ITXVideoRecordListener {
	private static final String TAG = "RecordVideoFragment";
	/**
	 * Folder under external storage where getCustomVideoOutputPath puts the finished mp4 and its
	 * jpg cover.
	 */
	private static final String OUTPUT_DIR_NAME = "TXUGC";
	/**
	 * Host activity, cast in onCreate, so the host must extend BaseActivity; it supplies the
	 * intent, window, permissions and the navigation context.
	 */
	private BaseActivity mainActivity;

	/**
	 * Recorder obtained in onCreate with the application context; releaseRecord sets it to null,
	 * and startRecord gets it again if it is null.
	 */
	private TXUGCRecord mTXCameraRecord;
	/**
	 * Set by onRecordComplete and read by startPreview and getPreviewIntent; getPreviewIntent
	 * dereferences it without a check.
	 */
	protected TXRecordCommon.TXRecordResult mTXRecordResult;
	private TXCloudVideoView mVideoView;
	private SeekBar mSeekBar;
	/**
	 * True only after startRecord gets result 0; stopRecord, reset and a failed completion clear
	 * it, and switchRecord uses it to choose between starting and stopping.
	 */
	private boolean mRecording = false;
	/**
	 * Guard so startCameraPreview configures the preview once; onPause, releaseRecord and reset
	 * clear it so the next onResume starts the preview again.
	 */
	private boolean mStartPreview = false;
	private boolean mFront = true;
	/**
	 * Time of the last accepted switchRecord call; a call less than 1000 ms after it is ignored.
	 */
	private long mLastClickTime;
	/**
	 * Read together with mRecording, so that onPause and onConfigurationChanged stop only a
	 * recording that is running and not paused.
	 */
	private boolean mPause = false;

	/**
	 * Together with mScaleFactor, holds the pinch-zoom state: mScaleFactor is the zoom fraction
	 * kept in 0..1, and mLastScaleFactor is the detector factor from the previous event.
	 */
	private float mLastScaleFactor;
	private float mScaleFactor;

	private boolean mIsTorchOpen = false;

	/**
	 * mMinDuration and mMaxDuration are in milliseconds and default to 15000 in getData; the
	 * maximum also becomes the seek bar range.
	 */
	private int mMinDuration;
	private int mMaxDuration;
	private int mAspectRatio;
	private int mCurrentAspectRatio;
	/**
	 * getData reads this with a default of -1, which replaces the initial 1. A value of 0 or more
	 * selects the simple preset config; -1 selects the custom settings below.
	 */
	private int mRecommendQuality = 1;

	/**
	 * mHomeOrientation and mRenderRotation are recomputed by onActivityRotation from the display
	 * rotation.
	 */
	private int mHomeOrientation = 1;
	private int mRenderRotation = 0;
	private boolean mEnableStop = false;

	private int mMobileRotation = Surface.ROTATION_90;

	private boolean mTouchFocus = true;

	/**
	 * These custom settings are read from the intent only when no recommended quality is given.
	 */
	private int mRecordResolution;
	private int mBiteRate;
	private int mFps;
	private int mGop;
	/**
	 * Passed to setRecordSpeed before each preview start.
	 */
	private int mRecordSpeed = 2;
	private AudioManager mAudioManager;

	/**
	 * Created once and reused, so abandonAudioFocus releases the same listener that
	 * requestAudioFocus registered.
	 */
	private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;

	/**
	 * Total length of the recorded parts in milliseconds, taken in onRecordComplete and attached
	 * to the uploaded video.
	 */
	private long mDuration;

	private VideoPresenter sendToPresenter;
	/**
	 * The value "sayHi" selects the self-introduction upload; any other value sends the clip to
	 * one id from ids.
	 */
	private String channel;
	/**
	 * Number of recipients; startPreview uses it to decide whether the stored index advances or
	 * wraps to 0.
	 */
	private int size;
	private String[] ids;
	/**
	 * Selects which stored index is used (guide or game), which skip control stays visible, and
	 * where the flow ends.
	 */
	private boolean isResigt;

	private TextView tvRecordCountdown;

	private View linearSkip;
	private ImageView tvForyou;
	private ImageView tvrecordFlash;
	private ImageView tvPrepareContent;
	private TextView tvSkip;

	// 倒计时秒数
	private int recLen = 15;
	/**
	 * Set by either skip control. It stops the countdown at the next tick and makes
	 * onRecordComplete skip recordCompleteNext.
	 */
	private boolean isSkip = false;

	// 每秒倒计时一次，开始时和结束时切换录制状态
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick lowers recLen and reposts itself after 1000 ms. The first tick, at recLen
			// 15, starts recording and shows "14s". The fifteenth tick reaches "0s", posts nothing
			// more and stops the recording, so the clip runs about 14 seconds. Ticks 1000 ms apart
			// pass switchRecord's 1000 ms debounce.
			switch (msg.what) {
				case 0:
					if (!isSkip) {
						if (recLen == 15) {
							switchRecord();
						}
						recLen--;
						tvRecordCountdown.setText(recLen + "s");
						if (recLen > 0) {
							myHandler.sendEmptyMessageDelayed(0, 1000);
						} else if (mRecording) {
							switchRecord();
						}
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (BaseActivity) getActivity();
		mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
	}

	/**
	 * Needs the views from initViews, which is why initView calls initViews first; with a null
	 * intent every field keeps its default and no countdown starts.
	 */
	private void getData() {
		Intent intent = mainActivity.getIntent();
		if (null == intent) {
			TXCLog.e(TAG, "intent is null");
			return;
		}
		// With both defaults at 15000 ms, the clip length is fixed unless the intent overrides it.
		mMinDuration = intent.getIntExtra("record_config_min_duration", 15000);
		mMaxDuration = intent.getIntExtra("record_config_max_duration", 15000);
		mAspectRatio = intent.getIntExtra("record_config_aspect_ratio", 0);
		mRecommendQuality = intent.getIntExtra("record_config_recommend_quality", -1);
		mTouchFocus = intent.getBooleanExtra("record_config_touch_focus", false);

		mCurrentAspectRatio = mAspectRatio;

		mSeekBar.setMax(mMaxDuration);

		// Only the branch without a recommended quality reads the recipients, starts the animation
		// and posts the first countdown message; with a recommended quality the countdown never
		// starts.
		if (mRecommendQuality != -1) {
			TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
		} else {
			mRecordResolution = intent.getIntExtra("record_config_resolution", 1);
			mBiteRate = intent.getIntExtra("record_config_bite_rate", 6500);
			mFps = intent.getIntExtra("record_config_fps", 20);
			mGop = intent.getIntExtra("record_config_gop", 3);
			channel = intent.getStringExtra("channel");
			ids = intent.getStringArrayExtra("ids");
			size = intent.getIntExtra("size", 0);
			isResigt = intent.getBooleanExtra("isResigt", false);

			TXCLog.d(TAG, "mMinDuration = " + mMinDuration + ", mMaxDuration = " + mMaxDuration + ", mAspectRatio = " + mAspectRatio
					+ ", mRecommendQuality = " + mRecommendQuality + ", mRecordResolution = " + mRecordResolution + ", mBiteRate = " + mBiteRate
					+ ", mFps = " + mFps + ", mGop = " + mGop);
			//闪烁动画
			showCountdownAnim();

			// The first tick arrives one second later and starts recording.
			myHandler.sendEmptyMessageDelayed(0, 1000);
			// Picks the prompt image: the self-introduction image for "sayHi", otherwise one of
			// four images for stored indexes 0 to 3. Any other index leaves the background
			// unchanged.
			if ("sayHi".equals(channel)) {
				tvPrepareContent.setBackgroundResource(R.mipmap.icon_guide_video_sayhi_02);
			} else {
				int index;
				if (isResigt) {
					index = AccountManager.getGuidevideoindex(mainActivity);
				} else {
					index = AccountManager.getGamevideoindex(mainActivity);
				}
				if (index == 0) {
					tvPrepareContent.setBackgroundResource(R.mipmap.icon_guide_video_sayhi_03);
				} else if (index == 1) {
					tvPrepareContent.setBackgroundResource(R.mipmap.icon_guide_video_sayhi_04);
				} else if (index == 2) {
					tvPrepareContent.setBackgroundResource(R.mipmap.icon_guide_video_sayhi_06);
				} else if (index == 3) {
					tvPrepareContent.setBackgroundResource(R.mipmap.icon_guide_video_sayhi_05);
				}
			}
			// In the registration flow the whole skip row is hidden; otherwise only the text skip
			// button is hidden and the other control stays.
			if (isResigt) {
				linearSkip.setVisibility(View.GONE);
			} else {
				tvSkip.setVisibility(View.GONE);
			}
		}
	}

	//设置拍摄监听
	private void startCameraPreview() {
		// Returning early keeps a second onResume or permission callback from restarting a preview
		// that is already running.
		if (mStartPreview) {
			return;
		}

		mStartPreview = true;

		// Routes recorder events, progress and completion to this fragment's callbacks.
		mTXCameraRecord.setVideoRecordListener(this);

		// Fixed values; because onResume calls onActivityRotation before this, the rotation-based
		// values are replaced whenever a preview starts.
		mTXCameraRecord.setHomeOrientation(1);
		mTXCameraRecord.setRenderRotation(0);

		// Both branches set the speed, start the preview in mVideoView and then apply the aspect
		// ratio. The simple config uses a quality preset, and the custom config gives explicit
		// resolution, bitrate, GOP and frame rate.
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
	 * Finds the views and sets up both skip controls, each of which marks the flow skipped, resets
	 * the game index to 0 and opens the main activity, with argument 0 or 2.
	 */
	private void initViews(View view) {
		//跳过
		tvSkip = view.findViewById(R.id.tv_skip);
		tvSkip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isSkip = true;
				AccountManager.setGamevideoindex(mainActivity, 0);
				MainActivity.startThis(mainActivity, 0);
			}
		});
		linearSkip = view.findViewById(R.id.linear_skip);
		tvForyou = view.findViewById(R.id.tv_foryou);
		tvForyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				isSkip = true;
				AccountManager.setGamevideoindex(mainActivity, 0);
				MainActivity.startThis(mainActivity, 2);
			}
		});
		mVideoView = view.findViewById(R.id.video_view);
		mSeekBar = view.findViewById(R.id.seekbar);
		// The bar is hidden but still gets progress from onRecordProgress and is reset by reset
		// and releaseRecord.
		mSeekBar.setVisibility(View.GONE);
		mTXCameraRecord.setRecordSpeed(2);
		tvrecordFlash = view.findViewById(R.id.tv_record_flash);
		tvRecordCountdown = view.findViewById(R.id.tv_record_countdown);
		tvPrepareContent = view.findViewById(R.id.tv_prepare_content);
		sendToPresenter = new VideoPresenter();

	}

	@Override
	public void onPause() {
		super.onPause();

		TXCLog.i(TAG, "onPause");
		if (mTXCameraRecord != null) {
			//将回调的监听设为null
			mTXCameraRecord.setVideoProcessListener(null);
			//停止camera预览
			mTXCameraRecord.stopCameraPreview();
			mStartPreview = false;

			// The torch flag is only cleared here.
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
		return R.layout.fragment_guide_video_record_countdown;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		GALogger.d("Mengxh", "onAttach");
	}

	@Override
	protected void initView(View mainLayout) {
		//防止锁屏
		mainActivity.getWindow()
				.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		mainActivity.getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initViews(mainLayout);
		getData();
	}

	private void showCountdownAnim() {
		// Shrinks the flash icon from full size to nothing around its centre over 500 ms, then
		// reverses without end, which gives a steady pulse.
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0,
				Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF,
				0.5F);
		scaleAnimation.setDuration(500);
		scaleAnimation.setRepeatMode(Animation.REVERSE); //重复模式
		scaleAnimation.setRepeatCount(Animation.INFINITE);//重复次数
		tvrecordFlash.setAnimation(scaleAnimation);


	}

	@Override
	public void onResume() {
		super.onResume();
		TXCLog.i(TAG, "onResume");

		onActivityRotation();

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
		myHandler.removeCallbacksAndMessages(null);
		releaseRecord();
		super.onDestroy();
		TXCLog.i(TAG, "onDestroy");
	}

	/**
	 * Stops music and preview, deletes the recorded parts and drops audio focus; unlike
	 * releaseRecord, it keeps the recorder instance.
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
	 * Releases the recorder and drops the reference, so only startRecord can obtain it again.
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
		onActivityRotation();
		super.onConfigurationChanged(newConfig);
		if (mRecording && !mPause) {
			stopRecord();
		}
	}

	/**
	 * Maps the four display rotations to the recorder's home-orientation codes, with 1 as the
	 * fallback, and keeps the render rotation at 0.
	 */
	protected void onActivityRotation() {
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
			default:
				break;
		}

		if (mTXCameraRecord != null) {
			mTXCameraRecord.setHomeOrientation(mHomeOrientation);
			mTXCameraRecord.setRenderRotation(mRenderRotation);
		}
	}

	private void switchRecord() {
		// Debounce: a call within 1000 ms of the last accepted one does nothing, and
		// mLastClickTime is updated only when a call goes through.
		long curTime = System.currentTimeMillis();
		if (curTime - mLastClickTime < 1000) {
			return;
		}
		GALogger.d("Mengxh", "mRecording:" + mRecording);
		if (mRecording) {
			GALogger.d("Mengxh", "停止录制");
			stopRecord();
		} else {
			GALogger.d("Mengxh", "开始录制");
			startRecord();
		}
		mLastClickTime = curTime;
	}

	/**
	 * Clears both flags and drops audio focus even when the recorder is null; the finished clip is
	 * handled in onRecordComplete.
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
		// Locks the activity to its current orientation so turning the device during recording
		// cannot rotate the screen; a landscape display at rotation 0 or 180 is left unlocked.
		if (this.getResources().getConfiguration().orientation ==
				Configuration.ORIENTATION_LANDSCAPE) {
			switch (mainActivity.getWindowManager().getDefaultDisplay()
					.getRotation()) {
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

		// The cover path is the video path with ".mp4" replaced by ".jpg".
		String customVideoOutputPath = getCustomVideoOutputPath();
		String customVideoCoverPath = customVideoOutputPath.replace(".mp4", ".jpg");
		String partsPath = getCustomVideoPartFolder();
		int result = mTXCameraRecord.startRecord(customVideoOutputPath, partsPath, customVideoCoverPath);
		GALogger.d("Mengxh", "result:" + result);
		// Only 0 sets the recording flags and asks for audio focus. Codes -1, -2, -3 and -5 show
		// their own message, while -4 and unknown codes are ignored without a message.
		switch (result) {
			case 0: {
				mRecording = true;
				mPause = false;
				requestAudioFocus();
			}
			mEnableStop = false;
			break;
			case -4:
				break;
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
	}

	private String getCustomVideoPartFolder() {
		// Fixed folder for the recorder's intermediate parts; it is not created here.
		return Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + "UGCParts";
	}

	private String getCustomVideoOutputPath() {
		//随机生成视频路径
		long time = System.currentTimeMillis();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		String date = format.format(new Date(time));

		String videoPath = Environment.getExternalStorageDirectory() + File.separator +
				OUTPUT_DIR_NAME;

		File file = new File(videoPath);

		if (!file.exists()) {
			file.mkdir();
		}

		return videoPath + File.separator + "TXUGC_" + date + ".mp4";
	}

	protected void startPreview() {
		// Runs only for return codes 0, 1 and 2. Resolution is the quality preset when it is 0 to
		// 2, otherwise the custom resolution.
		if (null != mTXRecordResult && (mTXRecordResult.retCode == 0
				|| mTXRecordResult.retCode == 2
				|| mTXRecordResult.retCode == 1)) {
			Map map = new HashMap();
			map.put("type", 3);
			map.put("result", mTXRecordResult.retCode);
			map.put("descmsg", mTXRecordResult.descMsg);
			map.put("path", mTXRecordResult.videoPath);
			map.put("coverpath", mTXRecordResult.coverPath);
			map.put("duration", mDuration);
			if (mRecommendQuality == 0) {
				map.put("resolution", 0);
			} else if (mRecommendQuality == 1) {
				map.put("resolution", 1);
			} else if (mRecommendQuality == 2) {
				map.put("resolution", 2);
			} else {
				map.put("resolution", mRecordResolution);
			}
			VideoModel videoModel = new VideoModel();
			videoModel.setUserId(AccountManager.getUserId(mainActivity));
			videoModel.setDurating(mDuration + "");
			videoModel.setVideoDes(mTXRecordResult.descMsg);
			// "sayHi" uploads a self-introduction with no recipient ids and always opens the guide
			// player next.
			if ("sayHi".equals(channel)) {
				SendVideoTypeModel typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.self_intro, null);
				// The callback only logs success; the navigation that follows does not depend on
				// its result.
				sendToPresenter.sendVideoToAli(typeModel, videoModel, mainActivity, "aliId", mTXRecordResult.videoPath, mTXRecordResult.coverPath, "", new OnFinishListener() {
					@Override
					public void finish(boolean isSuccess) {
						if (isSuccess){
							GALogger.d("Mengxh","保存视频成功");
						}
					}
				});
				GuideVideoPlayActivity.startThis(mainActivity, "Letsgo",isResigt);
			} else {
				// The stored index picks the recipient, so each recording goes to the next id in
				// ids.
				int index;
				if (isResigt) {
					index  = AccountManager.getGuidevideoindex(mainActivity);
				}else{
					index  = AccountManager.getGamevideoindex(mainActivity);
				}
				GALogger.d("Mengxh","index:"+index);
				GALogger.d("Mengxh", "ids[]:"+ids[index]);
				String[] idarrays = {ids[index]};
				SendVideoTypeModel typeModel = new SendVideoTypeModel(SendVideoTypeModel.SendVideoType.friend, idarrays);
				sendToPresenter.sendVideoToAli(typeModel, videoModel, mainActivity, "aliId", mTXRecordResult.videoPath, mTXRecordResult.coverPath, "", new OnFinishListener() {
					@Override
					public void finish(boolean isSuccess) {
						if (isSuccess){
							GALogger.d("Mengxh","保存视频成功");
						}
					}
				});

				// For example, with size 4, index 2 stores 3 and plays the next guide video. Index
				// 3 resets the stored index to 0 and ends in the matching screen during
				// registration, or otherwise in the main activity with argument 2.
				if (index < size - 1) {
					int indexnew = index + 1;
					if (isResigt) {
						AccountManager.setGuidevideoindex(mainActivity, indexnew);
					}else {
						AccountManager.setGamevideoindex(mainActivity, indexnew);
					}
					GuideVideoPlayActivity.startThis(mainActivity, "Letsgo",isResigt);
				} else {
					if (isResigt) {
						AccountManager.setGuidevideoindex(mainActivity, 0);
						MatchingActivity.startThisFinishOther(mainActivity);
					}else {
						AccountManager.setGamevideoindex(mainActivity, 0);
						MainActivity.startThis(mainActivity, 2);
					}
				}
			}
		}

	}

	protected Intent getPreviewIntent() {
		// Builds an intent for SendVideoActivity with the same fields as startPreview plus the
		// channel; mTXRecordResult must be set first.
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
	public void onRecordEvent(int evt, Bundle bundle) {
		TXCLog.d(TAG, "onRecordEvent event id = " + evt);
		switch (evt) {
			case 3:
				Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip11), Toast.LENGTH_SHORT).show();
				break;
			case 4:
				Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip12), Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
	}

	@Override
	public void onRecordProgress(long milliSecond) {
		// Progress is in milliseconds, matching the seek bar maximum set from mMaxDuration.
		if (mSeekBar != null) {
			mSeekBar.setProgress((int) milliSecond);
			mEnableStop = true;
		}
	}

	@Override
	public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
		// A negative return code clears mRecording and shows the recorder's message, leaving the
		// parts in place. On success the duration is read before deleteAllParts, because it comes
		// from those parts, and the next step runs only if the flow was not skipped.
		mTXRecordResult = result;
		TXCLog.i(TAG, "onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg + ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
		if (mTXRecordResult.retCode < 0) {
			mRecording = false;
			int shootTime = 0;
			if (mTXCameraRecord != null) {
				shootTime = (int) (mTXCameraRecord.getPartsManager().getDuration() / 1000);
			}

			Toast.makeText(MyApplication.getContext(), getResources().getString(R.string.record_tip21) + mTXRecordResult.descMsg, Toast.LENGTH_SHORT).show();
			return;
		}
		mDuration = mTXCameraRecord.getPartsManager().getDuration();
		if (mTXCameraRecord != null) {
			mTXCameraRecord.getPartsManager().deleteAllParts();
		}
		if (isSkip == false) {
			recordCompleteNext();
		}

	}

	protected void recordCompleteNext() {
		// Sends the clip and navigates first, then resets the recorder state.
		startPreview();//跳转去发布视频
		reset();
	}

	private void reset() {
		// Clearing mStartPreview after resetRecord stopped the preview lets the next
		// startCameraPreview call run again.
		resetRecord();
		mSeekBar.setProgress(0);
		mEnableStop = false;
		mRecording = false;
		mStartPreview = false;
	}

	private void requestAudioFocus() {
		// Any focus change other than a full gain stops the recording, including a temporary loss.
		if (mAudioManager == null) {
			mAudioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		}
		if (mOnAudioFocusListener == null) {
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

	private void abandonAudioFocus() {
		try {
			// Does nothing if focus was never requested, since both objects are created only in
			// requestAudioFocus.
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
		// Code 100 matches the request in hasPermission; the preview starts only if every
		// requested permission was granted.
		switch (requestCode) {
			case 100:
				for (int result : grantResults) {
					if (result != PackageManager.PERMISSION_GRANTED) {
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
		// Before Android 6 permissions are granted at install, so this returns true. From Android
		// 6 on it asks only for the missing camera and audio permissions and returns false until
		// the user answers.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissions = new ArrayList<>();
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
		// A maximum zoom of 0 means the camera cannot zoom. Otherwise each event adds the change
		// in pinch factor to a fraction clamped to 0..1. For example, with maxZoom 10, a pinch
		// from 1.0 to 1.3 adds 0.3 to a starting 0, which gives zoom round(3.0) = 3.
		int maxZoom = mTXCameraRecord.getMaxZoom();
		if (maxZoom == 0) {
			TXCLog.i(TAG, "camera not support zoom");
		} else {
			mScaleFactor = mScaleFactor + (detector.getScaleFactor() - mLastScaleFactor);
			mLastScaleFactor = detector.getScaleFactor();
			mScaleFactor = mScaleFactor < 0 ? 0 : mScaleFactor;
			mScaleFactor = mScaleFactor > 1 ? 1 : mScaleFactor;

			int zoom = Math.round(maxZoom * mScaleFactor);
			mTXCameraRecord.setZoom(zoom);
		}
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Sets the baseline so the first onScale of a gesture adds only the change since the pinch
		// began.
		mLastScaleFactor = detector.getScaleFactor();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {

	}

	private void back() {
		// When not recording it resets the recorder. When paused it also deletes the parts and
		// returns. In all other cases it ends with stopRecord.
		if (!mRecording) {
			resetRecord();

		}

		if (mPause) {
			if (mTXCameraRecord != null) {
				mTXCameraRecord.getPartsManager().deleteAllParts();
			}
			resetRecord();

			return;
		}

		stopRecord();
	}
}
