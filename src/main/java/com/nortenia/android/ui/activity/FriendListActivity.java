/*
 * Shows the friend list by placing FriendListFragment in the common-page layout and pairing it
 * with a FriendListPresenter backed by FriendListModle.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.FriendListPresenter;
import com.nortenia.android.presenter.modle.FriendListModle;
import com.nortenia.android.ui.fragment.FriendListFragment;
import com.nortenia.android.util.ActivityUtils;

public class FriendListActivity extends BaseActivity {

    private static final String TAG = FriendListActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {

        Intent intent = new Intent(activity, FriendListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        // Reuses a fragment the manager restored into contentFrame, and adds a new one only when
        // the lookup returns null. The presenter below is built on every run of initData, so a
        // restored fragment is also handed to a fresh FriendListPresenter.
        FriendListFragment friendListFragment = (FriendListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (friendListFragment == null) {
            // Create the fragment
            friendListFragment = FriendListFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), friendListFragment, R.id.contentFrame);
        }
        // Create the presenter
        new FriendListPresenter(friendListFragment, new FriendListModle());
    }

}
