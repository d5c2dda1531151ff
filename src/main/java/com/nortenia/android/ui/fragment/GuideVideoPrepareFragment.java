/*
 * Shows a short numeric countdown and then opens the guide video play screen with the fixed
 * channel "Letsgo" and the registration flag. initView registers the buttons, reads the flag and
 * posts the first tick one second ahead; each tick on myHandler lowers recLen and reschedules
 * until it reaches 1. The skip and "for you" buttons set isSkip, which stops the chain, reset the
 * game video index and open the main screen on tab 0 or 2.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.ui.activity.GuideVideoPlayActivity;
import com.nortenia.android.ui.activity.GuideVideoPrepareActivity;
import com.nortenia.android.ui.activity.MainActivity;

public class GuideVideoPrepareFragment extends BaseFragment {
    private GuideVideoPrepareActivity guideVideoPrepareActivity;
    private boolean isResigt;
    private TextView tvPrepareCountdown;
    private TextView tvSkip;
    private ImageView tvForyou;
    /**
     * Starting value; ticks display 4, 3, 2 and 1, and the play screen opens on the fourth tick,
     * about four seconds after initView.
     */
    private int recLen = 5;

    public static GuideVideoPrepareFragment newInstance() {
        return newInstance(false);
    }

    public static GuideVideoPrepareFragment newInstance(@Nullable boolean isResigt) {
        Bundle args = new Bundle();
        args.putBoolean("isResigt", isResigt);
        GuideVideoPrepareFragment fragment = new GuideVideoPrepareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast fails with a ClassCastException if the host is not GuideVideoPrepareActivity.
        guideVideoPrepareActivity = (GuideVideoPrepareActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_guide_video_prepare;
    }

    @Override
    protected void initView(View view) {
        tvSkip = view.findViewById(R.id.tv_skip);
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip = true;
                AccountManager.setGamevideoindex(guideVideoPrepareActivity, 0);
                MainActivity.startThis(guideVideoPrepareActivity, 0);
            }
        });
        tvForyou = view.findViewById(R.id.tv_foryou);
        tvForyou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSkip = true;
                AccountManager.setGamevideoindex(guideVideoPrepareActivity, 0);
                MainActivity.startThis(guideVideoPrepareActivity,2);
            }
        });
        // Read in initView rather than onCreate; the no-argument factory passes false.
        isResigt = getArguments().getBoolean("isResigt",false);
        tvPrepareCountdown = view.findViewById(R.id.tv_prepare_countdown);
        MyApplication.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                myHandler.sendEmptyMessageDelayed(message_count_down, 1000);
            }
        });
        // Registration hides the whole linear_skip container; otherwise only the skip text is
        // hidden.
        if (isResigt){
            view.findViewById(R.id.linear_skip).setVisibility(View.GONE);
        }else {
            tvSkip.setVisibility(View.GONE);
        }
    }

    private void getFriendVideo(String ch) {
        // Passes the registration flag on so the play screen chooses the register list and the
        // guide index.
        GuideVideoPlayActivity.startThis(guideVideoPrepareActivity, "Letsgo",isResigt);
    }

    public final static int message_count_down = 0;
    // Counts down once per second, then opens the guide video screen
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case message_count_down:
                    if (!isSkip) {
                        recLen--;
                        tvPrepareCountdown.setText("" + recLen);
                        // Stops at 1 rather than 0, so the text never shows 0 before navigating.
                        if (recLen > 1) {
                            myHandler.sendEmptyMessageDelayed(message_count_down, 1000);
                        } else {
                            getFriendVideo("general");
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Declared after the handler but read on each tick; once set, a tick neither updates the text
     * nor reschedules.
     */
    private boolean isSkip = false;

    @Override
    public void onDestroy() {
        // Removes pending ticks so a destroyed fragment does not open the play screen.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
