/*
 * Shows a progress bar that a Handler moves forward by 10 every 200 ms. Once it reaches 100 it
 * opens MatchingVideoPlayActivity and finishes the host. initView posts the first message, each
 * handled message posts the next, and onDestroy removes any message still waiting.
 */
package com.nortenia.android.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ProgressBar;

import com.nortenia.android.BaseFragment;
import com.nortenia.android.R;
import com.nortenia.android.ui.activity.MatchingBeforeActivity;
import com.nortenia.android.ui.activity.MatchingVideoPlayActivity;

public class MatchingBeforeFragment extends BaseFragment {

    private MatchingBeforeActivity matchingActivity;
    private ProgressBar progressBar;


    public static MatchingBeforeFragment newInstance() {
        Bundle args = new Bundle();
        MatchingBeforeFragment fragment = new MatchingBeforeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchingActivity = (MatchingBeforeActivity) getActivity();
    }

    @Override
    protected int getRootView() {
        return R.layout.fragment_matching_before;
    }

    @Override
    protected void initView(View view) {
        progressBar = view.findViewById(R.id.progressBar);
        // Starts the loop right away; later steps re-post themselves with a delay.
        myHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending messages stops navigation after the fragment is destroyed.
        myHandler.removeCallbacksAndMessages(null);
    }



    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment.
     */
    Handler myHandler = new Handler(){
        //重写handleMessage方法   此方法在ui线程运行
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    //接收线程中发送过来的0号命令
                    int nextProgress=progressBar.getProgress()+10;
                    // Starting from 0, the bar reaches 10 at once and 100 after nine 200 ms steps
                    // (1800 ms); the next message sees 100 and navigates.
                    if (progressBar.getProgress() < 100) {
                        progressBar.setProgress(nextProgress);

                        //延迟发送消息  给线程重复发送一个0号命令
                        myHandler.sendEmptyMessageDelayed(0,200);
                    }else {
                        // Navigation happens only once progress is at least 100; pending messages
                        // are removed on destroy.
                        MatchingVideoPlayActivity.startThis(matchingActivity);
                        matchingActivity.finish();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


}
