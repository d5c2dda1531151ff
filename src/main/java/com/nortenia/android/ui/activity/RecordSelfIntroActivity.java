/*
 * Opens a RecordSelfFragment in the common page layout, optionally with a channel string from the
 * intent, and plays a bottom exit animation whenever the activity finishes.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.RecordSelfFragment;
import com.nortenia.android.util.ActivityUtils;

public class RecordSelfIntroActivity extends BaseActivity {
    /**
     * Filled in initView and read by initData when a new fragment is built, so it holds the extra
     * only if initView runs first; it is null when the one-argument startThis was used.
     */
    private String channel;

    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RecordSelfIntroActivity.class));
    }

    public static void startThis(BaseActivity activity, String channel) {
        Intent intent = new Intent(activity, RecordSelfIntroActivity.class);
        intent.putExtra("channel", channel);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View contentView) {
        channel = getIntent().getStringExtra("channel");
    }

    @Override
    protected void initData() {
        RecordSelfFragment fragment = (RecordSelfFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = RecordSelfFragment.newInstance(channel);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.contentFrame);
        }
    }

    /**
     * Calling overridePendingTransition right after super.finish replaces the default close
     * animation: bottom_silent plays for the screen coming back and bottom_out for this one.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
    }
}
