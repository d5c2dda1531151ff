/*
 * Shows password login by placing a PasswordLoginFragment in the content frame of
 * activity_login_password and pairing it with a LoginPasswordPresenter and its model. The only
 * launch input is an isNeedLogin flag carried as an intent extra.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.LoginPasswordPresenter;
import com.nortenia.android.presenter.modle.LoginPasswordModle;
import com.nortenia.android.ui.fragment.PasswordLoginFragment;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.ActivityUtils;

public class LoginPasswordActivity extends BaseActivity {

    public static void startThis(BaseActivity activity, boolean isNeedLogin) {
        Intent t = new Intent(activity, LoginPasswordActivity.class);
        t.putExtra("isNeedLogin", isNeedLogin);
        activity.startActivity(t);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_login_password;
    }

    @Override
    protected void initView(View rootView) {
        // The cast requires the layout's toolbar view to be a VCToolbar. Setting the line returned
        // by getLine to GONE also removes the space it took.
        VCToolbar vct = (VCToolbar) rootView.findViewById(R.id.toolbar);
        vct.getLine().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        // Defaults to false when the extra is absent. It only reaches a newly created fragment,
        // not one restored in contentFrame.
        boolean isNeedLogin = getIntent().getBooleanExtra("isNeedLogin", false);
        PasswordLoginFragment passwordLoginFragment = (PasswordLoginFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (passwordLoginFragment == null) {
            passwordLoginFragment = PasswordLoginFragment.newInstance(isNeedLogin);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), passwordLoginFragment, R.id.contentFrame);
        }
        // A new presenter and model are built on every initData call, for a reused fragment as
        // well as a new one.
        new LoginPasswordPresenter(passwordLoginFragment, new LoginPasswordModle());
    }
}
