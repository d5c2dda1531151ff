/*
 * Plays the friend's video that is shown before registration. Once the presenter has been handed
 * over through setPresenter, lazyLoadData asks it for the video info. The success callback fills
 * the name label, loads the preview image and starts the VideoPlayLayout. The fragment forwards
 * its resume, pause and destroy events to that player. When playback ends, the preview image takes
 * the player's place, and two buttons lead to the login screen or the main screen.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.model.MatchingBeforeVideoModel;
import com.nortenia.android.presenter.MatchingVideoPlayPresenter;
import com.nortenia.android.presenter.contract.MatchingVideoPlayContract;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingVideoPlayActivity;
import com.nortenia.android.ui.widget.VideoPlayLayout;

public class MatchingVideoPlayFragment extends BaseFragment implements MatchingVideoPlayContract.View, VideoPlayLayout.OnPlayListenering {

    private ImageView videoPlayImg;
    private TextView tvPlayName;
    private VideoPlayLayout mVideoPlayLayout;

    private String videoImg, videoUrl;

    private MatchingVideoPlayPresenter videoPlayLocalPresenter;
    private TextView tvMatchingBeforeFound;
    /**
     * Set in onCreate and used as the Context for both navigation buttons.
     */
    private MatchingVideoPlayActivity matchingVideoPlayActivity;
    /**
     * Holds the last video info delivered by the presenter.
     */
    private MatchingBeforeVideoModel.Result result;

    public static MatchingVideoPlayFragment newInstance() {
        Bundle args = new Bundle();
        MatchingVideoPlayFragment fragment = new MatchingVideoPlayFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast needs the host to be a MatchingVideoPlayActivity, or a ClassCastException is
        // thrown.
        matchingVideoPlayActivity = (MatchingVideoPlayActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_matching_before_video_play;
    }

    @Override
    protected void initView(View view) {
        view.findViewById(R.id.tv_matching_before_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去登录
                LoginPasswordActivity.startThis(matchingVideoPlayActivity,false);
            }
        });
        videoPlayImg = (ImageView) view.findViewById(R.id.videoPlayImg);
        tvMatchingBeforeFound = (TextView) view.findViewById(R.id.tv_matching_before_found);
        tvMatchingBeforeFound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去首页
                MainActivity.startThis(matchingVideoPlayActivity,2);
            }
        });

        tvPlayName = (TextView) view.findViewById(R.id.tv_play_name);
        mVideoPlayLayout = (VideoPlayLayout) view.findViewById(R.id.videoPlayLayout);
        SeekBar seekbar = (SeekBar) view.findViewById(R.id.seekbar);
        // The seek bar is hidden, so the viewer cannot move through the video.
        seekbar.setVisibility(View.GONE);

        // Registering this fragment means the player calls playEnd when the video finishes.
        mVideoPlayLayout.setOnPlayListenering(this);
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // videoPlayLocalPresenter must already have been set through setPresenter; a null
        // presenter here throws a NullPointerException.
        videoPlayLocalPresenter.getBeforeRegisterVideoInfo();
    }

    @Override
    public void onResume() {
        // mVideoPlayLayout is only assigned in initView, so the null check skips forwarding if
        // that has not happened yet; the player is resumed before the superclass call.
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        // The player is paused before the fragment's own onPause runs.
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player gets its onDestroy before the fragment is torn down.
        if (mVideoPlayLayout != null) {
            mVideoPlayLayout.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * 播放本地帮助视频
     */
    private void playLocalHelpVideo(String imgUrl, String videoUrl) {
        videoImg = imgUrl;
        this.videoUrl = videoUrl;
        // The same image URL is passed to the player as its cover, and playback starts at once.
        mVideoPlayLayout.setVideo(videoUrl, imgUrl);
        mVideoPlayLayout.startPlay();
    }

    @Override
    public void setPresenter(MatchingVideoPlayContract.Presenter presenter) {
        this.videoPlayLocalPresenter = (MatchingVideoPlayPresenter) presenter;
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * 监听播放完毕回调
     */
    @Override
    public void playEnd() {
        // When the video ends, the still preview image is shown and the player is hidden.
        videoPlayImg.setVisibility(View.VISIBLE);
        mVideoPlayLayout.setVisibility(View.GONE);
    }

    @Override
    public void getBeforeRegisterVideoInfoSuccess(MatchingBeforeVideoModel.Result result) {
        this.result = result;

        String videoImg = result.getVideoImg();// 视频预览图
        String videoUrl = result.getVideoUrl();// 视频url

        String eName = result.geteName();
        String cName = result.getcName();

        // cName wins when it is non-empty, otherwise eName is used. For example, cName "" and
        // eName "Ann" give the prefix followed by "Ann", and if both are empty only the prefix
        // shows.
        tvPlayName.setText("你的好友：" + (TextUtils.isEmpty(cName) ? eName : cName));
        // A white placeholder fills the image view until Glide has loaded the preview.
        Glide.with(getContext()).load(videoImg)
                .apply(new RequestOptions().placeholder(R.color.white))
                .into(videoPlayImg);
        playLocalHelpVideo(videoImg, videoUrl);
    }
}
