/*
 * Plays a help video fetched through a presenter and then lets the user go on to recording or skip
 * to matching. The presenter is injected through setPresenter and asked for videos on lazy load.
 * Its success callback plays the first result and stores that result's URLs so the restart button
 * can replay it. When playback ends, the content area, the skip link and the restart button are
 * shown, and a preference flag records that the video was watched. The player receives the
 * fragment's resume, pause and destroy calls, and the back, skip and camera buttons act through
 * the host activity.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.model.HelpVideoBean;
import com.nortenia.android.presenter.VideoPlayLocalPresenter;
import com.nortenia.android.presenter.contract.VideoPlayLocalContract;
import com.nortenia.android.ui.activity.MatchingActivity;
import com.nortenia.android.ui.activity.RecordSelfIntroActivity;
import com.nortenia.android.ui.activity.VideoPlayLocalActivity;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.nortenia.util.util.SharedPreferenceUtil;

import java.util.List;

public class VideoPlayLocalFragment extends BaseFragment implements View.OnClickListener,
        VideoPlayLocalContract.View,VideoPlayLayout.OnPlayListenering {

    private String videoImgUrl;
    private String videoUrl;
    private ImageView mIvRestartplay;
    private VideoPlayLayout mVideoPlayLayout;
    private View layout_content;
    private TextView skip;
    private VideoPlayLocalPresenter videoPlayLocalPresenter;
    private VideoPlayLocalActivity videoPlayLocalActivity;
    /**
     * Passed unchanged to RecordSelfIntroActivity when the camera button is tapped; it may be
     * null, since newInstance allows it.
     */
    private String channel;
    private ImageView gotoCamera,ivBack;
    private FrameLayout ffTitle;

    public static VideoPlayLocalFragment newInstance(@Nullable String channel) {
        Bundle args = new Bundle();
        args.putString("channel", channel);
        VideoPlayLocalFragment fragment = new VideoPlayLocalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires a VideoPlayLocalActivity host, which later serves as the context for the
        // preference store and for starting the next screens, and is the activity that back and
        // skip finish.
        videoPlayLocalActivity = (VideoPlayLocalActivity)getActivity();
        Bundle bundle = getArguments();
        channel = bundle.getString("channel");
    }

    @Override
    protected int getRootView() {
        return R.layout.video_playlocal_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mVideoPlayLayout = (VideoPlayLayout) rootView.findViewById(R.id.videoPlayLayout);
        layout_content = rootView.findViewById(R.id.layout_content);
        mIvRestartplay = (ImageView) rootView.findViewById(R.id.iv_restartplay);
        gotoCamera = (ImageView) rootView.findViewById(R.id.gotoCamera);
        ivBack = (ImageView) rootView.findViewById(R.id.iv_back);
        skip = (TextView) rootView.findViewById(R.id.skip);
        ffTitle = (FrameLayout) rootView.findViewById(R.id.ff_title);
        ivBack.setOnClickListener(this);
        mIvRestartplay.setOnClickListener(this);
        gotoCamera.setOnClickListener(this);
        skip.setOnClickListener(this);
        mVideoPlayLayout.setOnPlayListenering(this);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // setPresenter must already have been called, because otherwise the presenter field is
        // still null at this point.
        videoPlayLocalPresenter.getHelpVideo();
    }

    @Override
    public void onResume() {
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                videoPlayLocalActivity.finish();
                break;
            case R.id.skip:
                skipMathing();
                break;
            case R.id.gotoCamera:
                RecordSelfIntroActivity.startThis(videoPlayLocalActivity,channel);
                break;
            case R.id.iv_restartplay:
                mIvRestartplay.setVisibility(View.GONE);
                // Replays the URLs stored by the last successful load; the button becomes visible
                // only through playEnd, after a video has played.
                playLocalHelpVideo(videoImgUrl, videoUrl);
                break;
            default:
                break;
        }
    }

    @Override
    public void getHelpVideoSuccess(List<HelpVideoBean.Result> results) {
        // Only the first result is played and any others are ignored; an empty list throws
        // IndexOutOfBoundsException.
        HelpVideoBean.Result result = results.get(0);
        playLocalHelpVideo(result.getVideoImgUrl(), result.getVideoUrl());
    }

    private void playLocalHelpVideo(String videoImgUrl, String videoUrl) {
        layout_content.setVisibility(View.VISIBLE);
        skip.setVisibility(View.VISIBLE);
        // The URLs are kept in fields so that the restart button can replay this same video later.
        this.videoImgUrl = videoImgUrl;
        this.videoUrl = videoUrl;
        mVideoPlayLayout.setVideo(videoUrl, videoImgUrl);
        mVideoPlayLayout.startPlay();
    }

    @Override
    public void setPresenter(VideoPlayLocalContract.Presenter presenter) {
        // The cast ties this view to VideoPlayLocalPresenter; any other implementation of the
        // contract throws ClassCastException.
        videoPlayLocalPresenter = (VideoPlayLocalPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    @Override
    public void playEnd() {
        layout_content.setVisibility(View.VISIBLE);
        skip.setVisibility(View.VISIBLE);
        mIvRestartplay.setVisibility(View.VISIBLE);
        // Set to true at the end of every playback, including replays; nothing in this fragment
        // clears it.
        SharedPreferenceUtil.getInstance(videoPlayLocalActivity).setBoolean("has_read_intro_self_video1",true);
    }

    public void skipMathing() {
        // Launches matching from the host and then finishes that host, while the camera button
        // leaves the host open.
        MatchingActivity.startThis(videoPlayLocalActivity);
        videoPlayLocalActivity.finish();
    }
}
