/*
 * Hosts a MatchingVideoPlayFragment, reusing one already in the container, and binds a new
 * MatchingVideoPlayPresenter and model to it each time initData runs. Back does not simply close
 * this screen: the first press shows a hint, and a second press within two seconds exits the whole
 * app.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.app.AppManager;
import com.nortenia.android.presenter.MatchingVideoPlayPresenter;
import com.nortenia.android.presenter.modle.MatchingVideoPlayModle;
import com.nortenia.android.ui.fragment.MatchingVideoPlayFragment;
import com.nortenia.android.util.ActivityUtils;
import com.nortenia.android.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class MatchingVideoPlayActivity extends BaseActivity {
    private MatchingVideoPlayFragment guideVideoPlayFragment;
    public static final int KEY_DOWN_INTERVAL = 2000;
    /**
     * Static and separate from MainActivity's flag of the same name, so arming one does not arm
     * the other. The Timer resets it from its own background thread.
     */
    private static Boolean mIsExit = false;

    public static void startThis(BaseActivity context) {
        Intent intent = new Intent(context, MatchingVideoPlayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    protected void initData() {
        guideVideoPlayFragment = (MatchingVideoPlayFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (guideVideoPlayFragment == null) {
            guideVideoPlayFragment = MatchingVideoPlayFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    guideVideoPlayFragment, R.id.contentFrame);
        }
        new MatchingVideoPlayPresenter(guideVideoPlayFragment, new MatchingVideoPlayModle());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

                // Example: back at 0 ms arms the flag and back at 1800 ms calls appExit. A press
                // at 2200 ms finds the flag reset and shows the hint again. Both branches return
                // false without calling super.
                if (!mIsExit) {
                    mIsExit = true;
                    ToastUtil.shortShow(getResources().getString(R.string.retry_to_exist));
                    final Timer tExit;
                    tExit = new Timer();
                    tExit.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            mIsExit = false;
                            tExit.cancel();
                        }
                    }, KEY_DOWN_INTERVAL);
                    return false;
                } else {
                    AppManager.getInstance().appExit();
                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
