/*
 * Shows a loading screen, then after 6500 ms starts MainActivity with 0. A single delayed Handler
 * message drives this, and onDestroy removes it if the fragment goes away first.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingActivity;

public class MatchingFragment extends BaseFragment {

    private MatchingActivity matchingActivity;
    private LottieAnimationView imgLoading;


    public static MatchingFragment newInstance() {
        Bundle args = new Bundle();
        MatchingFragment fragment = new MatchingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchingActivity = (MatchingActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_matching_en;
    }

    @Override
    protected void initView(View view) {
        imgLoading = view.findViewById(R.id.img_loading);
        // A single message, delayed 6.5 s from when the view is built.
        myHandler.sendEmptyMessageDelayed(0, 6500);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the pending message keeps MainActivity from opening after the fragment is
        // destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }



    Handler myHandler = new Handler() {
        //重写handleMessage方法   此方法在ui线程运行
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Only starts MainActivity; this code does not finish the host activity.
                    MainActivity.startThis(matchingActivity, 0);
                    break;
                default:
                    break;
            }
            // Any pending message is removed when the fragment is destroyed.
            super.handleMessage(msg);
        }
    };


}
