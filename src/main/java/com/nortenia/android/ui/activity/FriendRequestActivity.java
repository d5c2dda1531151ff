/*
 * Shows friend requests by placing FriendRequestFragment in the common-page layout and pairing it
 * with a MsgFriendsPresenter backed by MsgFriendsModle.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.MsgFriendsPresenter;
import com.nortenia.android.presenter.modle.MsgFriendsModle;
import com.nortenia.android.ui.fragment.FriendRequestFragment;
import com.nortenia.android.util.ActivityUtils;

public class FriendRequestActivity extends BaseActivity {

    private static final String TAG = FriendRequestActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {

        Intent intent = new Intent(activity, FriendRequestActivity.class);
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
        // A fragment the manager restored into contentFrame is reused, and a new one is added only
        // when none is found. Either way the presenter below is created on each run of initData
        // with that fragment.
        FriendRequestFragment viewFragment = (FriendRequestFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (viewFragment == null) {
            // Create the fragment
            viewFragment = FriendRequestFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), viewFragment, R.id.contentFrame);
        }
        // Create the presenter
        new MsgFriendsPresenter(viewFragment, new MsgFriendsModle());
    }

}
