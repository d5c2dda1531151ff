/*
 * Plays a single video whose address and cover image arrive in the creation arguments, inside a
 * VideoPlayLayout held by this fragment. Playback starts from the lazy load hook, and the resume,
 * pause and destroy callbacks are passed on to the player so it follows the fragment's lifecycle.
 * When the player reports the end through playEnd, a restart label appears; tapping it hides the
 * label and plays the same video again. The back button finishes the host activity.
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
import com.nortenia.android.ui.activity.VideoPlayIntroduceActivity;
import com.nortenia.android.ui.widget.VideoPlayLayout;

public class VideoPlayIntroduceFragment extends BaseFragment implements  View.OnClickListener,VideoPlayLayout.OnPlayListenering {

    private String videoImgUrl;
    private String videoUrl;
    private TextView mTvRestartplay;
    private VideoPlayLayout mVideoPlayLayout;
    private FrameLayout mFfTitle;
    private ImageView mIvBack;
    private VideoPlayIntroduceActivity videoPlayIntroduceActivity;

    public static VideoPlayIntroduceFragment newInstance(@Nullable String videoImgUrl,@Nullable String videoUrl) {
        Bundle args = new Bundle();
        args.putString("videoImgUrl",videoImgUrl);
        args.putString("videoUrl", videoUrl);
        VideoPlayIntroduceFragment fragment = new VideoPlayIntroduceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a VideoPlayIntroduceActivity; any other host throws
        // ClassCastException here.
        videoPlayIntroduceActivity = (VideoPlayIntroduceActivity)getActivity();
        Bundle bundle = getArguments();
        // Either URL may be null, since newInstance accepts nullable strings; both are handed to
        // the player unchanged.
        videoImgUrl = bundle.getString("videoImgUrl");
        videoUrl = bundle.getString("videoUrl");
    }

    @Override
    protected int getRootView() {
        return R.layout.video_play_introduce_fragment;
    }

    @Override
    protected void initView(View rootView) {
        mVideoPlayLayout = (VideoPlayLayout) rootView.findViewById(R.id.videoPlayLayout);
        mFfTitle = (FrameLayout) rootView.findViewById(R.id.ff_title);
        mIvBack = (ImageView) rootView.findViewById(R.id.iv_back);
        mTvRestartplay = (TextView) rootView.findViewById(R.id.tv_restartplay);
        mIvBack.setOnClickListener(this);
        mTvRestartplay.setOnClickListener(this);
        mVideoPlayLayout.setOnPlayListenering(this);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Relies on initView having already set mVideoPlayLayout, because playLocalHelpVideo uses
        // it without a null check.
        playLocalHelpVideo();
    }

    private void playLocalHelpVideo() {
        // setVideo runs again before each startPlay, so a restart replays from the same stored
        // URLs.
        mVideoPlayLayout.setVideo(videoUrl, videoImgUrl);
        mVideoPlayLayout.startPlay();
    }

    @Override
    public void onResume() {
        // The player stays null until initView runs, so each lifecycle callback checks it before
        // passing the call on.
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
                videoPlayIntroduceActivity.finish();
                break;
            case R.id.tv_restartplay:
                // The label is hidden before the replay starts and is shown again only when
                // playEnd fires at the next end.
                mTvRestartplay.setVisibility(View.GONE);
                playLocalHelpVideo();
                break;
            default:
                break;
        }
    }

    @Override
    public void playEnd() {
        mTvRestartplay.setVisibility(View.VISIBLE);
    }

}
