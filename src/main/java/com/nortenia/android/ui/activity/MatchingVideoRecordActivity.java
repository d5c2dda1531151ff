/*
 * Hosts a MatchingVideoRecordFragment built from launch extras: a channel, an id array, a size and
 * a flag. initView copies the extras into fields before initData creates the fragment from them,
 * so that order matters. The back key is consumed, keeping the user on this screen.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.MatchingVideoRecordFragment;
import com.nortenia.android.util.ActivityUtils;

public class MatchingVideoRecordActivity extends BaseActivity {

    private String channel;
    private String[] ids;
    private int size;
    private boolean isResigt;

    /**
     * Without extras the fragment gets a null channel, null ids, size 0 and false.
     */
    public static void startThis(BaseActivity context) {
        Intent intent = new Intent(context, MatchingVideoRecordActivity.class);
        context.startActivity(intent);
    }

    public static void startThis(BaseActivity context, String channel) {
        Intent intent = new Intent(context, MatchingVideoRecordActivity.class);
        intent.putExtra("channel", channel);
        context.startActivity(intent);
    }

    /**
     * size travels separately from ids and is not checked against ids.length here.
     */
    public static void startThis(BaseActivity context, String channel, String[] ids, int size, boolean isResigt) {
        Intent intent = new Intent(context, MatchingVideoRecordActivity.class);
        intent.putExtra("channel", channel);
        intent.putExtra("ids", ids);
        intent.putExtra("size", size);
        intent.putExtra("isResigt", isResigt);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View v) {
        channel = getIntent().getStringExtra("channel");
        ids = getIntent().getStringArrayExtra("ids");
        size = getIntent().getIntExtra("size", 0);
        isResigt = getIntent().getBooleanExtra("isResigt", false);
    }

    @Override
    protected void initData() {
        // Only an empty container gets a new fragment. After recreation the restored one keeps the
        // arguments it was created with, and the fields read in initView are not passed to it
        // again.
        MatchingVideoRecordFragment fragment = (MatchingVideoRecordFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MatchingVideoRecordFragment.newInstance(channel, ids, size, isResigt);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.contentFrame);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
