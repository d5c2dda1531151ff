/*
 * Hosts a MatchingFragment in the common container page and keeps the user on it by consuming the
 * back key. The fragment is created in initView only when the container is empty, so a restored
 * one is reused.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.MatchingFragment;
import com.nortenia.android.util.ActivityUtils;

public class MatchingActivity extends BaseActivity {
    public static void startThis(BaseActivity context) {
        Intent intent = new Intent(context, MatchingActivity.class);
        context.startActivity(intent);
    }

    public static void startThisFinishOther(BaseActivity context) {
        Intent intent = new Intent(context, MatchingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View v) {
        MatchingFragment fragment = (MatchingFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MatchingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.contentFrame);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks back as handled, so the default finish never runs and this screen
        // cannot be left with the back key. Other keys still go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
