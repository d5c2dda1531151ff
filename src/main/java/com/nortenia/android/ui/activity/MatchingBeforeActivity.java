/*
 * Hosts a MatchingBeforeFragment in the common container page while blocking the back key.
 * initView adds the fragment only if the container holds none, and initData has nothing to load.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.MatchingBeforeFragment;
import com.nortenia.android.util.ActivityUtils;

public class MatchingBeforeActivity extends BaseActivity {

    public static void startThis(BaseActivity context) {
        Intent intent = new Intent(context, MatchingBeforeActivity.class);
        context.startActivity(intent);
    }

    public static void startThisFinishOther(BaseActivity context) {
        Intent intent = new Intent(context, MatchingBeforeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View v) {
        // findFragmentById finds the fragment the manager restored after recreation; adding one
        // every time would stack a second copy in contentFrame.
        MatchingBeforeFragment fragment = (MatchingBeforeFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = MatchingBeforeFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.contentFrame);
        }
}
    @Override
    protected void initData() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back here means this screen cannot be left with the back key; all other keys
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
