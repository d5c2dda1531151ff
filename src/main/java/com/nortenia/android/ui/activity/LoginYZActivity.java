/*
 * Shows the LoginYZFragment screen, reusing the password-login layout along with the same
 * LoginPasswordPresenter and LoginPasswordModle types that the password screen uses. An
 * isNeedLogin intent extra is forwarded to the fragment.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.LoginPasswordPresenter;
import com.nortenia.android.presenter.modle.LoginPasswordModle;
import com.nortenia.android.ui.fragment.LoginYZFragment;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.ActivityUtils;

public class LoginYZActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {
        Intent t = new Intent(activity, LoginYZActivity.class);
        activity.startActivity(t);
    }

    /**
     * The no-argument overload sends no extra, so initData then reads isNeedLogin as false.
     */
    public static void startThis(BaseActivity activity, boolean isNeedLogin) {
        Intent t = new Intent(activity, LoginYZActivity.class);
        t.putExtra("isNeedLogin", isNeedLogin);
        activity.startActivity(t);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView(View rootView) {
        // The toolbar setup matches the password screen: the view must be a VCToolbar, and its
        // line is removed from the layout.
        VCToolbar vct = (VCToolbar) rootView.findViewById(R.id.toolbar);
        vct.getLine().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        boolean isNeedLogin = getIntent().getBooleanExtra("isNeedLogin", false);
        LoginYZFragment loginYZFragment = (LoginYZFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (loginYZFragment == null) {
            loginYZFragment = LoginYZFragment.newInstance(isNeedLogin);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), loginYZFragment, R.id.contentFrame);
        }
        // A new presenter and model are built on every initData call, for a reused fragment and a
        // newly added one alike.
        new LoginPasswordPresenter(loginYZFragment, new LoginPasswordModle());
    }
}
