/*
 * Shows the guide video recording screen, forwarding a channel, an array of ids, a size and an
 * isResigt flag from intent extras to a GuideVideoRecordFragment in the shared content frame.
 * initView copies the extras into fields and initData consumes them, so initView must run first.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.GuideVideoRecordFragment;
import com.nortenia.android.util.ActivityUtils;

public class GuideVideoRecordActivity extends BaseActivity {


    /**
     * These fields hold the launch extras between initView and initData. Absent extras leave
     * channel and ids null, size 0 and isResigt false.
     */
    private String[] ids;
    private int size;
    private String channel;
    private boolean isResigt;

    public static void startThis(BaseActivity activity) {
        Intent t = new Intent(activity, GuideVideoRecordActivity.class);
        activity.startActivity(t);
    }

    public static void startThis(BaseActivity activity, String videoChannel) {
        Intent t = new Intent(activity, GuideVideoRecordActivity.class);
        t.putExtra("channel", videoChannel);
        activity.startActivity(t);
    }

    /**
     * Only this overload supplies ids, size and the flag; the shorter overloads reach the fragment
     * with null ids and a size of 0.
     */
    public static void startThis(BaseActivity activity, String videoChannel, String[] ids, int size, boolean isResigt) {
        Intent t = new Intent(activity, GuideVideoRecordActivity.class);
        t.putExtra("channel", videoChannel);
        t.putExtra("ids", ids);
        t.putExtra("size", size);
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
        ids = getIntent().getStringArrayExtra("ids");
        size = getIntent().getIntExtra("size", 0);
        isResigt = getIntent().getBooleanExtra("isResigt", false);
    }

    @Override
    protected void initData() {
        GuideVideoRecordFragment guideVideoRecordFragment = (GuideVideoRecordFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (guideVideoRecordFragment == null) {
            // A fragment already present, as after recreation, is kept with its original
            // arguments, so the fields above only matter the first time.
            guideVideoRecordFragment = GuideVideoRecordFragment.newInstance(channel, ids, size, isResigt);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), guideVideoRecordFragment, R.id.contentFrame);
        }
    }

    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true stops the default back handling; every other key goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
