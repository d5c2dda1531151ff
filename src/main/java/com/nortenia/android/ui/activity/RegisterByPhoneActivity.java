/*
 * Hosts a RegisterByPhoneFragment in the activity_register layout and passes it the isNeedLogin
 * flag from the intent. It binds a RegisterByPhonePresenter that uses RegisterAndLoginModle as its
 * model, and hides the view returned by the toolbar's getLine when the views are set up.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.RegisterByPhonePresenter;
import com.nortenia.android.presenter.modle.RegisterAndLoginModle;
import com.nortenia.android.ui.fragment.RegisterByPhoneFragment;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.util.ActivityUtils;

public class RegisterByPhoneActivity extends BaseActivity {
    /**
     * Callers must choose isNeedLogin; initData falls back to false only when the extra is absent.
     */
    public static void startThis(BaseActivity activity, boolean isNeedLogin) {
        Intent intent = new Intent(activity, RegisterByPhoneActivity.class);
        intent.putExtra("isNeedLogin", isNeedLogin);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView(View contentView) {
        // The layout must contain a VCToolbar with id toolbar; setting the getLine view to GONE
        // also removes the space it took in the layout.
        VCToolbar toolbar = (VCToolbar) contentView.findViewById(R.id.toolbar);
        toolbar.getLine().setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        boolean isNeedLogin = getIntent().getBooleanExtra("isNeedLogin", false);
        RegisterByPhoneFragment registerByPhoneFragment = (RegisterByPhoneFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (registerByPhoneFragment == null) {
            // The flag only reaches a newly created fragment; a restored one keeps the value it
            // was built with.
            registerByPhoneFragment = RegisterByPhoneFragment.newInstance(isNeedLogin);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), registerByPhoneFragment, R.id.contentFrame);
        }
        // Runs for both new and restored fragments, so every initData call pairs the attached
        // fragment with a new RegisterAndLoginModle.
        new RegisterByPhonePresenter(registerByPhoneFragment, new RegisterAndLoginModle());
    }
}
