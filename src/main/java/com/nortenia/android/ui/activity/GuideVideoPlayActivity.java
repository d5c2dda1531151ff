/*
 * Shows the guide video playback screen by hosting a GuideVideoPlayFragment in the shared content
 * frame and pairing it with a GuideVideoPlayPresenter and its model. Callers pass a channel and an
 * isResigt flag as intent extras. initView copies them into fields and initData hands them to the
 * fragment, so initView must have run before initData.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.GuideVideoPlayPresenter;
import com.nortenia.android.presenter.modle.GuideVideoPlayModle;
import com.nortenia.android.ui.fragment.GuideVideoPlayFragment;
import com.nortenia.android.util.ActivityUtils;

public class GuideVideoPlayActivity extends BaseActivity {

    private GuideVideoPlayFragment guideVideoPlayFragment;
    private String channel;
    private boolean isResigt;

    public static void startThis(BaseActivity activity) {
        Intent t = new Intent(activity, GuideVideoPlayActivity.class);
        activity.startActivity(t);
    }

    /**
     * Both extras are read back in initView. The no-argument overload leaves channel null and
     * isResigt false.
     */
    public static void startThis(BaseActivity activity, String channel, boolean isResigt) {
        Intent t = new Intent(activity, GuideVideoPlayActivity.class);
        t.putExtra("channel", channel);
        t.putExtra("isResigt", isResigt);
        activity.startActivity(t);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {
        channel = getIntent().getStringExtra("channel");
        isResigt = getIntent().getBooleanExtra("isResigt", false);
    }

    @Override
    protected void initData() {
        guideVideoPlayFragment = (GuideVideoPlayFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (guideVideoPlayFragment == null) {
            // Arguments only reach a newly created fragment; one restored after recreation keeps
            // the values it was first built with.
            guideVideoPlayFragment = GuideVideoPlayFragment.newInstance(channel, isResigt);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), guideVideoPlayFragment, R.id.contentFrame);
        }
        // Runs on every initData call, so a new presenter and model are built whether the fragment
        // was reused or just added.
        new GuideVideoPlayPresenter(guideVideoPlayFragment, new GuideVideoPlayModle());
    }


    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the key as handled, so the default back behaviour does not run; any
        // other key falls through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
