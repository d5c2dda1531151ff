/*
 * Shows the like list by placing a LikeListFragment in the shared content frame and pairing it
 * with a MsgGiftsPresenter and a MsgGiftsModle.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.MsgGiftsPresenter;
import com.nortenia.android.presenter.modle.MsgGiftsModle;
import com.nortenia.android.ui.fragment.LikeListFragment;
import com.nortenia.android.util.ActivityUtils;

public class LikeListActivity extends BaseActivity {
    private static final String TAG = LikeListActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {
        Intent t = new Intent(activity, LikeListActivity.class);
        activity.startActivity(t);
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
        // Reusing a fragment found by container id avoids adding a duplicate after recreation;
        // newInstance is only called when none exists.
        LikeListFragment likeListFragment = (LikeListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (likeListFragment == null) {
            likeListFragment = LikeListFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), likeListFragment, R.id.contentFrame);
        }
        // Built on each initData call for whichever fragment instance is current, whether it was
        // reused or newly added.
        new MsgGiftsPresenter(likeListFragment, new MsgGiftsModle());
    }
}
