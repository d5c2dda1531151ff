/*
 * Shows the stranger feed list by placing a StrangerFeedListFragment in contentFrame and wiring a
 * presenter and its model to it. The fragment is reused after recreation and created only when
 * absent.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.StrangerFeedListPresenter;
import com.nortenia.android.presenter.modle.StrangerFeedListModle;
import com.nortenia.android.ui.fragment.StrangerFeedListFragment;
import com.nortenia.android.util.ActivityUtils;

/**
 * <p>
 * 功能描述：【我广播次数】/个人主页 和 【他人】的 广播 </br>
 */

public class StrangerFeedListActivity extends BaseActivity {
    private static final String TAG = StrangerFeedListActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {
        Intent intent = new Intent(activity, StrangerFeedListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {
        StrangerFeedListFragment strangerFeedListFragment = (StrangerFeedListFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (strangerFeedListFragment == null) {
            strangerFeedListFragment = StrangerFeedListFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), strangerFeedListFragment, R.id.contentFrame);
        }
        // A new presenter is built on every initData call and bound to whichever fragment is
        // present, new or restored.
        new StrangerFeedListPresenter(strangerFeedListFragment, new StrangerFeedListModle());
    }
}
