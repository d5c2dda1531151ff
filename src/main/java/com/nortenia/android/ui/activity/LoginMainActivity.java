/*
 * Shows the main login screen. initView adds a LoginMainFragment to the shared content frame, and
 * initData calls DBManager.close.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.LoginMainFragment;
import com.nortenia.android.util.ActivityUtils;
import com.nortenia.util.util.GreenDao.DBManager;

public class LoginMainActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {
        Intent t = new Intent(activity, LoginMainActivity.class);
        activity.startActivity(t);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {
        // The fragment lookup happens here in initView rather than in initData. A fragment already
        // in contentFrame, as after recreation, is reused rather than added again.
        LoginMainFragment loginMainFragment = (LoginMainFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (loginMainFragment == null) {
            loginMainFragment = LoginMainFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), loginMainFragment, R.id.contentFrame);
        }
    }

    @Override
    protected void initData() {
        // Called with no arguments each time initData runs, whether or not the fragment was newly
        // added.
        DBManager.close();
    }
}
