/*
 * Builds the screen from activity_perfect_user_infor, whose layout must contain a contentFrame
 * container. A PerfectUserInforFragment is attached there unless one already exists, and a
 * PerfectUserInforPresenter with a new PerfectUserInforModle is then created around it.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.PerfectUserInforPresenter;
import com.nortenia.android.presenter.modle.PerfectUserInforModle;
import com.nortenia.android.ui.fragment.PerfectUserInforFragment;
import com.nortenia.android.util.ActivityUtils;

public class PerfectUserInforActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PerfectUserInforActivity.class));
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_perfect_user_infor;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initData() {
        PerfectUserInforFragment perfectUserInforFragment = (PerfectUserInforFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Null on first launch; after recreation the fragment manager hands back the existing
        // fragment, which is reused rather than added twice.
        if (perfectUserInforFragment == null) {
            perfectUserInforFragment = PerfectUserInforFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), perfectUserInforFragment, R.id.contentFrame);
        }

        // Created even when the fragment was reused, so each initData call pairs the current
        // fragment with a fresh model; the activity does not hold the presenter.
        new PerfectUserInforPresenter(perfectUserInforFragment, new PerfectUserInforModle());
    }
}
