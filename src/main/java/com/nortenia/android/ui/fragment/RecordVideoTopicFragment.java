/*
 * Drives a camera recording screen: it previews the camera, records one clip tied to a topic tag,
 * and hands the finished file to SendVideoActivity. initView runs initViews before getData,
 * because getData writes the limits and topic label into views that initViews looks up. onResume
 * starts the preview only once permissions are held, and mStartPreview keeps a second start from
 * happening. The record button toggles startRecord and stopRecord through switchRecord, and the
 * recorder's callbacks then update the progress bar, stop at a fixed time limit and deliver the
 * result. The flags mRecording, mPause and mStartPreview are shared by the lifecycle, click and
 * recorder callbacks, and each of these paths reads and resets them.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click, pinch-scale and recorder listener; startCameraPreview registers it with
 * the recorder so progress and completion callbacks arrive here.
 */
public class RecordVideoTopicFragment extends BaseFragment implements ScaleGestureDetector.OnScaleGestureListener,
		View.OnClickListener, TXRecordCommon.ITXVideoRecordListener {

	/**
	 * Folder under external storage that getCustomVideoOutputPath places each final mp4 in.
	 */
	private static final String OUTPUT_DIR_NAME = "TXUGC";
	private static final String TAG = "RecordVideoFragment";
	/**
	 * Topic tag fields start from intent extras, can be replaced by a pick in the topic dialog,
	 * and are forwarded as newTag* extras to the next screen.
	 */
	private int tagId;
	private String tagValue;
	private String tagName;

	private BaseActivity mainActivity;

	private TXCloudVideoView mVideoView;
	private SeekBar mSeekBar;
	private ComposeRecordBtn mComposeRecordBtn;
	private CustomProgressDialog mCustomProgressDialog;
	/**
	 * Accumulated zoom as a fraction of the camera's maximum, clamped to 0..1 in onScale.
	 */
	private float mScaleFactor;
	/**
	 * Detector scale factor seen at the previous scale event, used to turn its running value into
	 * a per-event delta.
	 */
	private float mLastScaleFactor;
	/**
	 * True from a successful startRecord until stopRecord, an error result or reset clears it.
	 */
	private boolean mRecording = false;
	/**
	 * Guards startCameraPreview against running twice; onPause, releaseRecord and reset clear it
	 * so the next start goes through.
	 */
	private boolean mStartPreview = false;
	private boolean mFront = true;
	private boolean mPause = false;
	private boolean mIsTorchOpen = false;
	/**
	 * getData overwrites this with the extra's value or -1; a value of 0 or more picks the simple
	 * config, and -1 picks the custom one.
	 */
	private int mRecommendQuality = 1;
	/**
	 * Both limits are in milliseconds; the max also becomes the seek bar's max.
	 */
	private int mMinDuration;
	private int mMaxDuration;
	private int mAspectRatio;
	private int mCurrentAspectRatio;

	/**
	 * Time of the last handled record click, used by switchRecord to drop clicks closer than 200
	 * ms.
	 */
	private long mLastClickTime;
	private int mFps;
	private int mGop;
	private int mBiteRate;
	private int mRecordResolution;
	/**
	 * Total recorded length read from the parts manager on completion and sent as the duration
	 * extra.
	 */
	private long mDuration;

	private TXUGCRecord mTXCameraRecord;
	private AudioManager mAudioManager;
	private AudioManager.OnAudioFocusChangeListener mOnAudioFocusListener;
	/**
	 * Derived from the display rotation in onActivityRotation and pushed to the recorder with
	 * mRenderRotation.
	 */
	private int mHomeOrientation = 1;
	private int mRenderRotation = 0;
	private boolean mEnableStop = false;
	private int mMobileRotation = 1;
	private boolean mTouchFocus = true;
	/**
	 * Speed passed to setRecordSpeed before either preview config starts.
	 */
	private int mRecordSpeed = 2;

	private String channel;
	/** 是否已因到达时长上限而自动停止录制 */
	private boolean isLoad = false;
	private TextView tvTopicName;
	/**
	 * Set in onRecordComplete; startPreview and getPreviewIntent read it to build the next
	 * screen's extras.
	 */
	protected TXRecordCommon.TXRecordResult mTXRecordResult;
	/**
	 * Topic dialog, built on first use by initCZDialog and reused afterwards.
	 */
	Dialog dialog_cz = null;

	 
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The host must be a BaseActivity, or this cast throws.
		mainActivity = (BaseActivity) getActivity();
		// 创建视频录制对象（该对象是单例的，多次调用只会创建一次）
		mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());

	}

	/**
	 * Reads recording settings and topic data from the host's intent; if there is no intent it
	 * returns early and the field defaults stay.
	 */
	private void getData() {
		Intent intent = mainActivity.getIntent();
		if (null == intent) {
			TXCLog.e(TAG, "intent is null");
			return;
		}
		mMinDuration = intent.getIntExtra("record_config_min_duration", 5 * 1000);// 最小录制时长，单位ms
		mMaxDuration = intent.getIntExtra("record_config_max_duration", 60 * 1000);// 最大录制时长，单位ms
		mAspectRatio = intent.getIntExtra("record_config_aspect_ratio", 0);
		// With no extra this is -1, which sends startCameraPreview down the custom-config branch.
		mRecommendQuality = intent.getIntExtra("record_config_recommend_quality", -1);
		mTouchFocus = intent.getBooleanExtra("record_config_touch_focus", false);
		mCurrentAspectRatio = mAspectRatio;// 录制屏幕比例
		// The bar's max equals the max duration, so onRecordProgress can set milliseconds as
		// progress directly.
		mSeekBar.setMax(mMaxDuration);
		// Channel and tag extras are read for both the recommended and the custom configuration.
		channel = intent.getStringExtra("channel");// 频道
		tagId = intent.getIntExtra("tagId", 0);
		tagValue = intent.getStringExtra("tagValue");
		tagName = intent.getStringExtra("tagName");
		// Shows the placeholder string when tagValue is empty, otherwise the tag name.
		tvTopicName.setText(TextUtils.isEmpty(tagValue) ? mainActivity.getResources().getString(R.string.add_hash)
				: tagName);
		// In the recommended case the resolution, bitrate, fps and gop extras are not read and
		// those fields stay at their defaults.
		if (mRecommendQuality != -1) {
			TXCLog.i(TAG, "mRecommendQuality = " + mRecommendQuality);
		} else {
			mRecordResolution = intent.getIntExtra("record_config_resolution", 1);
			mBiteRate = intent.getIntExtra("record_config_bite_rate", 6500);// 视频编码码率
			mFps = intent.getIntExtra("record_config_fps", 20);// 视频编码帧率
			mGop = intent.getIntExtra("record_config_gop", 3);// GOP大小
			TXCLog.d(
					TAG,
					"mMinDuration = " + this.mMinDuration + ", mMaxDuration = " + this.mMaxDuration
							+ ", mAspectRatio = " + this.mAspectRatio + ", mRecommendQuality = "
							+ this.mRecommendQuality + ", mRecordResolution = " + this.mRecordResolution
							+ ", mBiteRate = " + this.mBiteRate + ", mFps = " + this.mFps + ", mGop = " + this.mGop);
		}
	}

	/**
	 * 开启录制预览
	 */
	private void startCameraPreview() {
		// Returns early when a preview is already running, so repeated onResume or permission
		// results don't start a second one.
		if (mStartPreview) {
			return;
		}
		mStartPreview = true;
		mTXCameraRecord.setVideoRecordListener(this);
		// 设置盘屏幕旋转方向
		mTXCameraRecord.setHomeOrientation(1);
		// These fixed values replace the ones onActivityRotation set just before in onResume.
		mTXCameraRecord.setRenderRotation(0);

		// Both branches pass the same durations, camera side and focus setting; only the custom
		// one also sets resolution, bitrate, gop and fps.
		if (mRecommendQuality >= 0) {// 推荐配置
			TXRecordCommon.TXUGCSimpleConfig simpleConfig = new TXRecordCommon.TXUGCSimpleConfig();
			simpleConfig.videoQuality = mRecommendQuality;// 录制质量
			simpleConfig.minDuration = mMinDuration;// 最短录制时间,毫秒
			simpleConfig.maxDuration = mMaxDuration;// 最长录制时间,毫秒
			simpleConfig.isFront = mFront;// 是否前置
			simpleConfig.touchFocus = mTouchFocus;/* 是否开启点击对焦 */
			simpleConfig.needEdit = false;// 是否需要视频编辑界面
			mTXCameraRecord.setRecordSpeed(mRecordSpeed);
			mTXCameraRecord.startCameraSimplePreview(simpleConfig, mVideoView);// 开启预览
			// The aspect ratio is applied after the preview starts, in both branches.
			mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);

		} else {
			TXRecordCommon.TXUGCCustomConfig customConfig = new TXRecordCommon.TXUGCCustomConfig();
			customConfig.videoResolution = mRecordResolution;
			customConfig.minDuration = mMinDuration;// 视频最小时长
			customConfig.maxDuration = mMaxDuration;// 视频最大时长
			customConfig.videoBitrate = mBiteRate;
			customConfig.videoGop = mGop;
			customConfig.videoFps = mFps;
			customConfig.isFront = mFront;
			customConfig.touchFocus = mTouchFocus;
			customConfig.needEdit = false;
			mTXCameraRecord.setRecordSpeed(mRecordSpeed);
			mTXCameraRecord.startCameraCustomPreview(customConfig, mVideoView);// 设置预览
			mTXCameraRecord.setAspectRatio(mCurrentAspectRatio);

		}

	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		// The back button closes the whole host activity, not just this fragment.
		view.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mainActivity.finish();

			}
		});
		tvTopicName = (TextView) view.findViewById(R.id.tv_topic_name);// 话题名称
		tvTopicName.setOnClickListener(this);

		mVideoView = (TXCloudVideoView) view.findViewById(R.id.video_view);
		mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
		mCustomProgressDialog = new CustomProgressDialog();
		mCustomProgressDialog.createLoadingDialog(mainActivity, "");
		mCustomProgressDialog.setCancelable(false);
		mCustomProgressDialog.setCanceledOnTouchOutside(false);
		// 如果不为空，那么录制按钮就弄出去了
		if (mComposeRecordBtn != null) {
			// A button supplied earlier through setmComposeRecordBtn wins, and the layout's own
			// button is hidden.
			ComposeRecordBtn composeRecordBtn = (ComposeRecordBtn) view.findViewById(R.id.compose_record_btn);
			composeRecordBtn.setVisibility(View.GONE);
		} else {
			mComposeRecordBtn = (ComposeRecordBtn) view.findViewById(R.id.compose_record_btn);
			mComposeRecordBtn.setOnClickListener(this);
		}

		// Uses the literal 2, the same as mRecordSpeed's default.
		mTXCameraRecord.setRecordSpeed(2);
		// 切换摄像头
		view.findViewById(R.id.btn_switch_camera).setOnClickListener(this);
	}

	/**
	 * Swaps in an outside record button: it hides the previous one, shows the new one and routes
	 * its clicks to onClick, which calls switchRecord.
	 */
	public void setmComposeRecordBtn(ComposeRecordBtn mComposeRecordBtn) {
		if (this.mComposeRecordBtn != null) {
			this.mComposeRecordBtn.setVisibility(View.GONE);
		}
		this.mComposeRecordBtn = mComposeRecordBtn;
		mComposeRecordBtn.setVisibility(View.VISIBLE);
		this.mComposeRecordBtn.setOnClickListener(this);
	}

	// ---------------------------------------------------Life
	// Cycle------------------------------

	@Override
	public void onPause() {
		super.onPause();
		TXCLog.i(TAG, "onPause");
		// 先暂停引擎
		if (mTXCameraRecord != null) {
			// Stopping the preview and clearing mStartPreview lets onResume start it again on
			// return.
			mTXCameraRecord.setVideoProcessListener(null);
			mTXCameraRecord.stopCameraPreview();// 预览停止
			mStartPreview = false;
			if (mIsTorchOpen) {
				mIsTorchOpen = false;
			}
		}

		// A recording in progress is stopped when the fragment leaves the foreground.
		if (mRecording && !mPause) {
			stopRecord();
		}
		if (mTXCameraRecord != null) {
			mTXCameraRecord.pauseBGM();
		}
	}

	// ---------------------------------------------------------------------------
	@Override
	protected int getRootView() {
		return R.layout.fragment_topic_video_record;
	}

	@Override
	protected void initView(View inflate) {
		// 不许息屏
		mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// initViews must run before getData, which writes to mSeekBar and tvTopicName.
		initViews(inflate);
		getData();
	}

	@Override
	public void onResume() {
		super.onResume();
		TXCLog.i(TAG, "onResume");
		// Orientation is refreshed before the preview starts.
		onActivityRotation();
		// hasPermission requests any missing permission and returns false; the preview then starts
		// from onRequestPermissionsResult once everything is granted.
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
		// Releases and nulls the recorder; startRecord fetches a new instance if it is needed
		// again.
		releaseRecord();
		super.onDestroy();
		TXCLog.i(TAG, "onDestroy");
	}

	/**
	 * 重置录制
	 */
	private void resetRecord() {
		if (mTXCameraRecord != null) {
			mTXCameraRecord.stopBGM();
			mTXCameraRecord.stopCameraPreview();
			// Discards every recorded segment, so nothing from this session can be joined later.
			mTXCameraRecord.getPartsManager().deleteAllParts();
		}
		abandonAudioFocus();
	}

	/**
	 * 释放录制
	 */
	private void releaseRecord() {
		if (mSeekBar != null) {
			mSeekBar.setProgress(0);
		}
		if (mTXCameraRecord != null) {
			// The listener is detached before release so no callbacks reach this fragment
			// afterwards.
			mTXCameraRecord.setVideoRecordListener(null);
			mTXCameraRecord.release();
			mTXCameraRecord = null;
			mStartPreview = false;
		}
	}

	// --------------------------------------------------- Activity Life Cycle
	// ------------------------------
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		onActivityRotation();
		super.onConfigurationChanged(newConfig);

		// A rotation or other configuration change stops a running, unpaused recording.
		if (mRecording && !mPause) {
			stopRecord();
		}
	}

	/**
	 * Maps display rotation to the recorder's home orientation: 0 gives 1, 90 gives 0, 180 gives
	 * 3, 270 gives 2; render rotation is always 0.
	 */
	protected void onActivityRotation() {
		//获取 手机的方向
		mMobileRotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
		mRenderRotation = 0;
		mHomeOrientation = 1;
		switch (mMobileRotation) {
		case Surface.ROTATION_0:// 手机（视频）竖置-Home键在下
			mHomeOrientation = 1;
			break;
		case Surface.ROTATION_90:// 手机（视频）左旋-Home键在右
			mHomeOrientation = 0;
			break;
		case Surface.ROTATION_180:// 手机（视频）倒置-Home键在上
			mHomeOrientation = 3;
			break;
		case Surface.ROTATION_270:// 手机（视频）右旋-Home键在左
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
	 * For the host's back handling: while recording it stops through switchRecord and returns true
	 * to consume the press, otherwise it returns false.
	 */
	public boolean backClickCapture() {
		if (mRecording) {
			switchRecord();
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_topic_name:
			getTagList();
			break;
		case R.id.compose_record_btn:// 开始或停止录制
			switchRecord();
			break;
		case R.id.btn_switch_camera:
			// Toggles the camera side and marks the torch as off, since switching cameras leaves
			// it off in this state.
			mFront = !mFront;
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

	/**
	 * Captures a preview frame asynchronously and writes it to disk through saveBitmap.
	 */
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

	/**
	 * Writes the bitmap at quality 100 into a fixed folder, naming the file from the current time
	 * to the millisecond; IO errors are only printed.
	 */
	public static void saveBitmap(Bitmap bitmap) {
		File appDir = new File("/sdcard/TXUGC/");
		if (!appDir.exists()) {
			appDir.mkdirs();
		}
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		String strDate = sdf.format(new Date(currentTime));
		String fileName = strDate + ".jpg";
		File file = new File(appDir, fileName);
		// Removes a file of the same name left from an earlier save within the same millisecond.
		if (file.exists()) {
			file.delete();
		}
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** 点击录制之后 */
	private void switchRecord() {
		// Debounce example: if the last handled click was at 1000 ms, a click at 1150 ms (diff
		// 150) is ignored; mLastClickTime only moves when a click is handled.
		long now = System.currentTimeMillis();
		if ((now - mLastClickTime) < 200) {
			return;
		}
		if (mRecording) {
			// The progress dialog stays up while the recorder finalizes, and onRecordComplete
			// dismisses it.
			mCustomProgressDialog.show();
			stopRecord();
			mComposeRecordBtn.pauseRecord();
		} else {
			startRecord();
		}
		mLastClickTime = now;
	}

	private void stopRecord() {
		if (mTXCameraRecord != null) {
			mTXCameraRecord.stopBGM();
			mTXCameraRecord.stopRecord();// 停止录制
		}
		mRecording = false;// 正在录制中
		mPause = false;// 暂停
		abandonAudioFocus();
	}

	private void startRecord() {
		// Locks the activity to its current orientation for the recording: landscape at 90 or 270
		// maps to normal or reverse landscape, other landscape rotations change nothing, and
		// everything else locks to portrait.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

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
			mainActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		// Fetches the recorder again if releaseRecord nulled it.
		if (mTXCameraRecord == null) {
			mTXCameraRecord = TXUGCRecord.getInstance(MyApplication.getContext());
		}

		int result = -1;
		String customVideoOutputPath = getCustomVideoOutputPath();
		// The cover path is the output path with ".mp4" replaced by ".jpg".
		String customVideoCoverPath = customVideoOutputPath.replace(".mp4", ".jpg");
		String customVideoPartFolder = getCustomVideoPartFolder();

		result = mTXCameraRecord.startRecord(customVideoOutputPath, customVideoPartFolder, customVideoCoverPath);// 是否成功

		// A nonzero result shows a toast for codes -1 to -5 (other codes show nothing) and leaves
		// every flag unchanged.
		if (result != 0) {
			if (result == -4) {
				Toast.makeText(MyApplication.getContext(),
						getResources().getString(R.string.record_tip1), Toast.LENGTH_SHORT).show();
			} else if (result == -1) {
				Toast.makeText(MyApplication.getContext(),
						getResources().getString(R.string.record_tip2), Toast.LENGTH_SHORT).show();
			} else if (result == -2) {
				Toast.makeText(MyApplication.getContext(),
						getResources().getString(R.string.record_tip3), Toast.LENGTH_SHORT).show();
			} else if (result == -3) {
				Toast.makeText(MyApplication.getContext(),
						getResources().getString(R.string.record_tip4), Toast.LENGTH_SHORT).show();
			} else if (result == -5) {
				Toast.makeText(MyApplication.getContext(),
						getResources().getString(R.string.record_tip5), Toast.LENGTH_SHORT).show();
			}

		} else {
			// Only on success do the button animation, recording flags and audio focus request
			// happen.
			mComposeRecordBtn.startRecord();// 开始录制动画
			mRecording = true;// 正在录制中
			mPause = false;// 暂停
			requestAudioFocus();
			mEnableStop = false;
		}
	}

	// -----------------------------------------------------------

	private String getCustomVideoPartFolder() {
		// Fixed segment folder shared by every recording; deleteAllParts empties it after
		// completion or reset.
		return Environment.getExternalStorageDirectory() + File.separator + "txrtmp" + File.separator + "UGCParts";
	}

	/**
	 * Builds a unique mp4 path from the current time to the millisecond; mkdir creates only the
	 * last folder level when it is missing.
	 */
	private String getCustomVideoOutputPath() {
		long currentTime = System.currentTimeMillis();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
		String strDate = sdf.format(new Date(currentTime));
		String pathString = Environment.getExternalStorageDirectory() + File.separator + OUTPUT_DIR_NAME;// 设置输出文件夹

		File pathFile = new File(pathString);// 如果文件路径不存在，则立即创建一个新文件路径
		if (!pathFile.exists()) {
			pathFile.mkdir();
		}
		pathString = pathString + File.separator + "TXUGC_" + strDate + ".mp4";// 文件名
		return pathString;
	}

	/**
	 * 录制完成准备视频参数
	 */
	protected void startPreview() {
		// Moves to the send screen only for retCode 0, 1 or 2; any other code, or no result, does
		// nothing.
		if ((mTXRecordResult != null) && (mTXRecordResult.retCode == 0
				|| mTXRecordResult.retCode == 2
				|| mTXRecordResult.retCode == 1)) {

			SendVideoActivity.startThis(getPreviewIntent(), mainActivity);

		}
	}

	/**
	 * Expects mTXRecordResult to be set; the resolution extra is mRecommendQuality when it is 0, 1
	 * or 2, otherwise mRecordResolution.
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
		intent.putExtra("newTagId", tagId);
		intent.putExtra("newTagValue", tagValue);
		intent.putExtra("newTagName", tagName);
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
		// Events 3 and 4 show a toast; all others are only logged.
		switch (event) {
		case 3:
			Toast.makeText(MyApplication.getContext(),
					getResources().getString(R.string.record_tip11), Toast.LENGTH_SHORT).show();
			break;
		case 4:
			Toast.makeText(MyApplication.getContext(),
					getResources().getString(R.string.record_tip12), Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRecordProgress(long milliSecond) {
		if (mSeekBar != null) {
			// Progress of 0 marks a new recording and re-arms the one-time auto stop.
			if (milliSecond == 0) {
				isLoad = false;
			}
			mSeekBar.setProgress((int) milliSecond);
			mEnableStop = true;
			// Fixed limit of 29990 ms, separate from mMaxDuration: a report of 30000 ms triggers
			// one stop, and isLoad blocks repeats until progress returns to 0.
			if (milliSecond > 29 * 1000 + 990 && !isLoad) {
				isLoad = true;// 已到达时长上限，自动停止录制
				GALogger.d("RecordDebug", "===================" + milliSecond);
				mCustomProgressDialog.show();
				stopRecord();
				mComposeRecordBtn.pauseRecord();
			}
		}
	}

	@Override
	public void onRecordComplete(TXRecordCommon.TXRecordResult result) {
		// Closes the dialog opened by switchRecord or by the auto stop.
		mCustomProgressDialog.dismiss();
		mTXRecordResult = result;
		TXCLog.i(
				TAG,
				"onRecordComplete, result retCode = " + result.retCode + ", descMsg = " + result.descMsg
						+ ", videoPath = " + result.videoPath + ", coverPath = " + result.coverPath);
		// A negative code clears mRecording and shows the recorder's message; the parts are kept
		// and no navigation happens.
		if (mTXRecordResult.retCode < 0) {
			mRecording = false;// 到这里就表示不录了
			if (mTXCameraRecord != null) {
				int currentTimeS = mTXCameraRecord.getPartsManager().getDuration() / 1000;
			}
			Toast.makeText(MyApplication.getContext(),
					getResources().getString(R.string.record_tip21) + mTXRecordResult.descMsg,
					Toast.LENGTH_SHORT).show();
		} else {
			// Duration is read before deleteAllParts clears the segments it is computed from.
			mDuration = mTXCameraRecord.getPartsManager().getDuration();
			if (mTXCameraRecord != null) {
				mTXCameraRecord.getPartsManager().deleteAllParts();
			}
			recordCompleteNext();
		}

	}

	/**
	 * startPreview must come before reset, because it launches with the stored result and duration
	 * before reset clears the parts and preview state.
	 */
	protected void recordCompleteNext() {
		startPreview();
		reset();
	}

	/**
	 * 结束
	 */
	private void reset() {
		// After resetRecord stops the preview, mStartPreview is cleared so the next onResume can
		// start it again.
		resetRecord();
		mComposeRecordBtn.pauseRecord();
		mSeekBar.setProgress(0);
		mEnableStop = false;
		mRecording = false;
		mStartPreview = false;
	}

	/**
	 * Creates the audio manager and focus listener once and reuses them; the listener stops
	 * recording on any focus change other than AUDIOFOCUS_GAIN.
	 */
	private void requestAudioFocus() {
		if (null == mAudioManager) {
			mAudioManager = (AudioManager) MyApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
		}

		if (null == mOnAudioFocusListener) {
			mOnAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
				@Override
				public void onAudioFocusChange(int focusChange) {
					try {
						TXCLog.i(TAG, "requestAudioFocus, onAudioFocusChange focusChange = " + focusChange);
						if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
							// AUDIOFOCUS_LOSS这种情况下，应当停止录制
							stopRecord();
						} else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
							// 这里简单处理为录制过程被打断，实际场景可以视情况而定
							stopRecord();
						} else if (focusChange != AudioManager.AUDIOFOCUS_GAIN) {
							// 其余未获得焦点的情况同样停止录制
							stopRecord();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
		}

		try {
			// 请求音乐播放的焦点
			mAudioManager.requestAudioFocus(mOnAudioFocusListener, AudioManager.STREAM_MUSIC,
					AudioManager.AUDIOFOCUS_GAIN);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Releases the focus taken in requestAudioFocus; it does nothing if focus was never requested,
	 * and exceptions are only printed.
	 */
	private void abandonAudioFocus() {
		try {

			if (mAudioManager != null && mOnAudioFocusListener != null) {
				mAudioManager.abandonAudioFocus(mOnAudioFocusListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求权限结果
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[],
			@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		// Request code 100 matches hasPermission; if any result is denied the preview does not
		// start.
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

	/**
	 * On API 23 and later it collects whichever of camera and audio are missing, requests them in
	 * one call and returns false; earlier versions always return true.
	 */
	private boolean hasPermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			List<String> permissionList = new ArrayList<>();
			if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(mainActivity,
					Manifest.permission.CAMERA)) {
				permissionList.add(Manifest.permission.CAMERA);
			}

			if (PackageManager.PERMISSION_GRANTED != ActivityCompat.checkSelfPermission(mainActivity,
					Manifest.permission.RECORD_AUDIO)) {
				permissionList.add(Manifest.permission.RECORD_AUDIO);
			}

			if (0 != permissionList.size()) {
				ActivityCompat.requestPermissions(mainActivity, permissionList.toArray(new String[] {}), 100);
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		// A max zoom of 0 means the camera has no zoom, so the gesture is ignored.
		float maxZoom = (float) mTXCameraRecord.getMaxZoom();
		if (maxZoom == 0) {
			TXCLog.i(TAG, "camera not support zoom");
			return false;
		}
		// Returning false keeps the detector's factor cumulative since onScaleBegin, hence the
		// delta. Example: maxZoom 10, factor 0.3, detector 1.0 to 1.2 gives 0.5 and zoom
		// round(5.0) = 5.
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
		return false;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Baseline for the first delta computed in onScale.
		mLastScaleFactor = detector.getScaleFactor();
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	/**
	 * When not recording it resets; then a paused session drops its parts and resets, and any
	 * other state stops recording.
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
	 * 显示话题选择对话框
	 */
	private void initCZDialog() {
		// The dialog is built once and pinned to the bottom of the screen at full width; later
		// calls only show it again.
		if (dialog_cz == null) {
			dialog_cz = new Dialog(mainActivity, R.style.CommonGiftDialog);
			dialog_cz.setCancelable(false);
			dialog_cz.requestWindowFeature(Window.FEATURE_NO_TITLE);
			View vi = LayoutInflater.from(mainActivity).inflate(R.layout.commen_topic_choose_dialog, null);
			dialog_cz.setContentView(vi, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));

			Window window = dialog_cz.getWindow();
			window.setWindowAnimations(R.style.main_menu_animstyle);
			WindowManager.LayoutParams wl = window.getAttributes();
			wl.x = 0;
			wl.y = mainActivity.getWindowManager().getDefaultDisplay().getHeight();
			wl.width = WindowManager.LayoutParams.MATCH_PARENT;
			wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialog_cz.onWindowAttributesChanged(wl);
			dialog_cz.setCanceledOnTouchOutside(true);
		}
		dialog_cz.show();
		// Each show reloads the tags from mTags; a checked tag replaces the topic fields and label
		// and closes the dialog.
		TagListView tagListView = (TagListView) dialog_cz.findViewById(R.id.tagview);
		tagListView.setTags(mTags, true);
		tagListView.setOnTagCheckedChangedListener(new TagListView.OnTagCheckedChangedListener() {

			@Override
			public void onTagCheckedChanged(TagView view, Tag tag) {
				tagId = tag.getId();
				tagName = tag.getTagName();
				tagValue = tag.getTagValue();
				tvTopicName.setText(tagName);
				dialog_cz.dismiss();
			}
		});
	}

	/**
	 * Filled by getTagList and read by initCZDialog.
	 */
	private final List<Tag> mTags = new ArrayList<Tag>();

	private void getTagList() {
		// Cleared before each request so repeated taps do not pile up duplicate tags.
		mTags.clear();
		// The request runs on the IO scheduler, server and model errors are mapped into
		// ModelException, and results arrive on the main thread for UI work.
		BaseRetrofitClient.getInstance().create(ApiServices.class).getTagList().subscribeOn(io.reactivex.schedulers.Schedulers.io())
				.map(new ServerExceptionMap<TagModel>()).onErrorResumeNext(new ModelExceptionMap())
				.observeOn(AndroidSchedulers.mainThread()).subscribe(new ModelResultObserver<TagModel>() {
					@Override
					public void onSuccess(TagModel model) {
						// The dialog opens only when a model arrives; failures go to the base
						// observer and no dialog is shown.
						if (model != null) {
							List<TagModel.Result> data = model.data;
							for (TagModel.Result result : data) {
								Tag mTag = new Tag();
								mTag.setId(result.getTagId());
								mTag.setChecked(false);
								mTag.setTagName(result.getTagCName());
								mTag.setTagValue(result.getTagValue());
								mTags.add(mTag);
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
