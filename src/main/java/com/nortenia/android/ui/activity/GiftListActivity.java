/*
 * Shows the gift list by placing GiftListFragment in the common-page layout and pairing it with a
 * MsgGiftsPresenter backed by MsgGiftsModle.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.MsgGiftsPresenter;
import com.nortenia.android.presenter.modle.MsgGiftsModle;
import com.nortenia.android.ui.fragment.GiftListFragment;
import com.nortenia.android.util.ActivityUtils;

public class GiftListActivity extends BaseActivity {

    private static final String TAG = GiftListActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {

        Intent intent = new Intent(activity, GiftListActivity.class);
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
        // A fragment restored into contentFrame is reused, and a new one is added only when the
        // lookup returns null. The presenter below is then created on each run of initData with
        // whichever fragment is present.
        GiftListFragment giftListFragment = (GiftListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (giftListFragment == null) {
            // Create the fragment
            giftListFragment = GiftListFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), giftListFragment, R.id.contentFrame);
        }
        // Create the presenter
        new MsgGiftsPresenter(giftListFragment, new MsgGiftsModle());
    }

}
