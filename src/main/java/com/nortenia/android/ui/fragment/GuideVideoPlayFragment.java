/*
 * Plays one guide video chosen from a shared result list and, once playback starts, counts down
 * the video's length in seconds before opening the recording screen with every friend user id from
 * that list. lazyLoadData either asks the presenter for a list ("register" or "general") or reuses
 * MyApplication.resultList; getFriendVideoSuccess stores a fetched list there before picking an
 * entry by a stored index. The player's begin callback starts a one-second Handler chain. The skip
 * and "for you" buttons set isSkip, which halts that chain, and open the main screen instead.
 * setPresenter must run before lazyLoadData, which uses the presenter.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.GuideVideoBean;
import com.nortenia.android.presenter.GuideVideoPlayPresenter;
import com.nortenia.android.presenter.contract.GuideVideoPlayContract;
import com.nortenia.android.ui.activity.GuideVideoPlayActivity;
import com.nortenia.android.ui.activity.GuideVideoRecordActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.widget.VideoPlayLayout;
import com.nortenia.util.util.SharedPreferenceUtil;

import java.util.List;

public class GuideVideoPlayFragment extends BaseFragment implements GuideVideoPlayContract.View, VideoPlayLayout.OnPlayBeginListenering, VideoPlayLayout.OnPlayListenering {

    /**
     * Host activity, cast in onCreate; hosting this fragment in any other activity fails there
     * with a ClassCastException.
     */
    private GuideVideoPlayActivity guideVideoPlayActivity;
    private VideoPlayLayout mVideoPlayLayout;
    private String videoImgUrl;
    private String videoUrl;
    private GuideVideoPlayPresenter videoPlayLocalPresenter;
    private TextView tvPlayCountdown;
    private TextView tvSkip;
    private ImageView tvForyou;
    /**
     * Registration-flow flag from the arguments; it picks the list type, the index source and
     * which skip controls stay visible.
     */
    private boolean isResigt;
    private String channel;
    /**
     * Set by either navigation button; once true, the next countdown tick does nothing and does
     * not reschedule, so the recording screen is not opened.
     */
    private boolean isSkip = false;
    /**
     * Entry being played; playBegin reads its duration, so it must be set before the player
     * reports the start.
     */
    private GuideVideoBean.Result result;

    /**
     * Arguments are read back in onCreate under the same keys.
     */
    public static GuideVideoPlayFragment newInstance(@Nullable String channel, @Nullable boolean isResigt) {
        Bundle arg = new Bundle();
        arg.putString("channel", channel);
        arg.putBoolean("isResigt", isResigt);
        GuideVideoPlayFragment fragment = new GuideVideoPlayFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        guideVideoPlayActivity = (GuideVideoPlayActivity) getActivity();
        channel = getArguments().getString("channel");
        isResigt = getArguments().getBoolean("isResigt", false);
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_guide_video_play;
    }

    @Override
    protected void initView(View view) {
        tvSkip = view.findViewById(R.id.tv_skip);
        // Both buttons reset the game video index to 0, so the next non-registration load fetches
        // a fresh "general" list; they differ only in the tab index passed to MainActivity (0 or
        // 2).
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip = true;
                AccountManager.setGamevideoindex(guideVideoPlayActivity, 0);
                MainActivity.startThis(guideVideoPlayActivity, 0);
            }
        });
        tvForyou = view.findViewById(R.id.tv_foryou);
        tvForyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip = true;
                AccountManager.setGamevideoindex(guideVideoPlayActivity, 0);
                MainActivity.startThis(guideVideoPlayActivity, 2);
            }
        });
        mVideoPlayLayout = (VideoPlayLayout) view.findViewById(R.id.videoPlayLayout);
        tvPlayCountdown = view.findViewById(R.id.tv_play_countdown);
        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.seekbar);
        mSeekBar.setVisibility(View.GONE);
        mVideoPlayLayout.setOnPlayListenering(this);
        mVideoPlayLayout.setOnBeginListenering(this);

        // Registration hides the whole linear_skip container; otherwise only tvSkip is hidden and
        // the rest of that container stays visible.
        if (isResigt) {
            view.findViewById(R.id.linear_skip).setVisibility(View.GONE);
        } else {
            tvSkip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Registration always fetches the "register" list; otherwise a stored game index of 0
        // fetches "general", and any other value reuses the list already held in
        // MyApplication.resultList without a request.
        if (isResigt) {
            videoPlayLocalPresenter.getFriendVideo("register");
        } else {
            if (AccountManager.getGamevideoindex(guideVideoPlayActivity) == 0) {
                videoPlayLocalPresenter.getFriendVideo("general");
            } else {
                // isResigt is false on this branch, so the index is the stored game video index;
                // resultList must already hold more than index entries or get throws.
                int index = isResigt ? AccountManager.getGuidevideoindex(guideVideoPlayActivity) : AccountManager.getGamevideoindex(guideVideoPlayActivity);
                result = MyApplication.resultList.get(index);
                playLocalHelpVideo(result.getVideoImgUrl(), result.getVideoUrl());
            }
        }
    }

    @Override
    public void onResume() {
        // The player view exists only after initView, so lifecycle forwarding is skipped until
        // then.
        if (null != mVideoPlayLayout) {
            mVideoPlayLayout.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (null != mVideoPlayLayout) {
            mVideoPlayLayout.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Drops any pending countdown tick so the handler cannot touch views or start the
        // recording screen after destruction.
        myHandler.removeCallbacksAndMessages(null);
        if (null != mVideoPlayLayout) {
            mVideoPlayLayout.onDestroy();
        }
        super.onDestroy();
    }

    private void playLocalHelpVideo(String imgUrl, String videoUrl) {
        videoImgUrl = imgUrl;
        this.videoUrl = videoUrl;
        mVideoPlayLayout.setVideo(videoUrl, imgUrl);
        mVideoPlayLayout.startPlay();
    }


    @Override
    public void setPresenter(GuideVideoPlayContract.Presenter presenter) {
        videoPlayLocalPresenter = (GuideVideoPlayPresenter) presenter;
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
        // Records in preferences that the intro video has been watched to the end.
        SharedPreferenceUtil.getInstance(guideVideoPlayActivity).setBoolean("has_read_intro_self_video1", true);
    }

    /**
     * Seconds left, set from the result's duration when playback first begins.
     */
    int recLen;
    /**
     * Guards playBegin so a repeated begin callback, for example after pause and resume, does not
     * restart or double the countdown.
     */
    boolean isBegin = false;

    @Override
    public void getFriendVideoSuccess(List<GuideVideoBean.Result> resultList) {
        // Stores the fetched list globally so a later load with a non-zero game index, and the
        // countdown's id collection, can reuse it.
        MyApplication.resultList = resultList;
        // Registration reads the guide video index, otherwise the game video index; an index at or
        // beyond the list size throws.
        int index = isResigt ? AccountManager.getGuidevideoindex(guideVideoPlayActivity) : AccountManager.getGamevideoindex(guideVideoPlayActivity);
        result = MyApplication.resultList.get(index);
        playLocalHelpVideo(result.getVideoImgUrl(), result.getVideoUrl());
    }

    @Override
    public void playBegin() {
        if (!isBegin) {
            // Treats the duration as milliseconds; dividing by 1000 and casting truncates, so
            // 15000 gives 15 and 15900 also gives 15.
            recLen = (int) (result.getDurating() / 1000);
            isBegin = true;
            MyApplication.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    // The first tick arrives one second after playback begins.
                    myHandler.sendEmptyMessageDelayed(message_count_down, 1000);
                }
            });
        }
    }

    /**
     * The only message code the handler acts on.
     */
    public final static int message_count_down = 0;
    // Counts down once per second during playback, then opens the recording screen
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case message_count_down:
                    if (!isSkip) {
                        // Example: with recLen 15 the label shows 5, 4, 3, 2, 1 on the tenth to
                        // fourteenth ticks and recLen reaches 0 on the fifteenth, about fifteen
                        // seconds after playback began.
                        recLen--;
                        if (recLen > 0) {
                            if (recLen < 6) {
                                tvPlayCountdown.setText("倒计时: " + recLen);
                            }
                            myHandler.sendEmptyMessageDelayed(message_count_down, 1000);
                        } else {
                            // Detaches the begin listener so the player cannot call playBegin
                            // again once the countdown has ended.
                            mVideoPlayLayout.setOnBeginListenering(null);
                            // Collects every friend user id as a string, in list order, for the
                            // recording screen; the count passed alongside equals this array's
                            // length.
                            String[] ids = new String[MyApplication.resultList.size()];
                            for (int i=0;i<MyApplication.resultList.size();i++){
                                ids[i] = MyApplication.resultList.get(i).getFriendUserId()+"";
                            }
                            GuideVideoRecordActivity.startThis(guideVideoPlayActivity, channel, ids, MyApplication.resultList.size(),isResigt);
                        }
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };
}
