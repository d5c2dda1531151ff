/*
 * Displays a RankingFragment in the common page layout and attaches a LeaderBoardPresenter with a
 * new LeaderBoardModle to it.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.LeaderBoardPresenter;
import com.nortenia.android.presenter.modle.LeaderBoardModle;
import com.nortenia.android.ui.fragment.RankingFragment;
import com.nortenia.android.util.ActivityUtils;

public class RankingActivity extends BaseActivity {
    private RankingFragment rankingFragment;

    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RankingActivity.class));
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
        // Stored in a field; on recreation the fragment manager returns the existing fragment, so
        // a second one is not added to contentFrame.
        rankingFragment = (RankingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (rankingFragment == null) {
            rankingFragment = RankingFragment.newInstance();
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), rankingFragment, R.id.contentFrame);
        }
        // Built after the lookup so it is handed whichever fragment is attached; the activity does
        // not keep the presenter reference.
        new LeaderBoardPresenter(rankingFragment, new LeaderBoardModle());
    }
}
