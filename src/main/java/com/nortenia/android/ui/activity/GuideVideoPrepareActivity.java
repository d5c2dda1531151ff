/*
 * Shows the step before guide video recording by placing a GuideVideoPrepareFragment, built from
 * an isResigt flag, into the content frame of its own layout. The flag arrives as an intent extra
 * and is read in initData just before the fragment is looked up or created.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.GuideVideoPrepareFragment;
import com.nortenia.android.util.ActivityUtils;

public class GuideVideoPrepareActivity extends BaseActivity {

    private GuideVideoPrepareFragment guideVideoPrepareFragment;
    private boolean isResigt;

    public static void startThis(BaseActivity activity) {
        Intent t = new Intent(activity, GuideVideoPrepareActivity.class);
        activity.startActivity(t);
    }

    /**
     * The single-argument overload sends no extra, so isResigt reads back as false.
     */
    public static void startThis(BaseActivity activity, boolean isResigt) {
        Intent t = new Intent(activity, GuideVideoPrepareActivity.class);
        t.putExtra("isResigt", isResigt);
        activity.startActivity(t);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_guide_video_prepare;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        isResigt = getIntent().getBooleanExtra("isResigt", false);
        // An existing fragment in contentFrame, as after recreation, is reused and keeps its
        // original flag; only a missing one is built and added.
        guideVideoPrepareFragment = (GuideVideoPrepareFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (guideVideoPrepareFragment == null) {
            guideVideoPrepareFragment = GuideVideoPrepareFragment.newInstance(isResigt);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), guideVideoPrepareFragment, R.id.contentFrame);
        }
    }

    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means pressing back does not leave this screen; other keys go to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
