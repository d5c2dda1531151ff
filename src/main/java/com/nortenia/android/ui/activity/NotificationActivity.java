/*
 * Shows the notification screen by placing a NotityFragment in the common page's contentFrame,
 * creating it only when none is restored, and then binding a NotificationPresenter with a fresh
 * NotificationModle to it.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.NotificationPresenter;
import com.nortenia.android.presenter.modle.NotificationModle;
import com.nortenia.android.ui.fragment.NotityFragment;
import com.nortenia.android.util.ActivityUtils;

public class NotificationActivity extends BaseActivity {
    private static final String TAG = NotificationActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, NotificationActivity.class));
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View contentView) {
    }

    @Override
    protected void initData() {
        NotityFragment notityFragment = (NotityFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (notityFragment == null) {
            // Created with an empty argument; a fragment restored by the fragment manager after
            // recreation is reused instead, so only one instance sits in contentFrame.
            notityFragment = NotityFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), notityFragment, R.id.contentFrame);
        }
        // Runs on every initData call, so a restored fragment also gets a new presenter; the
        // presenter is not kept in a field here.
        new NotificationPresenter(notityFragment, new NotificationModle());
    }
}
