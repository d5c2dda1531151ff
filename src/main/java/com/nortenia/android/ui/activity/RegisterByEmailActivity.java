/*
 * Puts a RegisterByEmailFragment into the contentFrame that the activity_register_email layout
 * must provide, when none is restored. A RegisterByEmailPresenter with a new RegisterByEmailModle
 * is then created around that fragment.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.RegisterByEmailPresenter;
import com.nortenia.android.presenter.modle.RegisterByEmailModle;
import com.nortenia.android.ui.fragment.RegisterByEmailFragment;
import com.nortenia.android.util.ActivityUtils;

public class RegisterByEmailActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RegisterByEmailActivity.class));
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_register_email;
    }

    @Override
    protected void initView(View contentView) {

    }

    @Override
    protected void initData() {
        RegisterByEmailFragment registerByEmailFragment = (RegisterByEmailFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // Only a first launch builds the fragment; after recreation the restored one is reused and
        // still receives the new presenter below.
        if (registerByEmailFragment == null) {
            registerByEmailFragment = RegisterByEmailFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), registerByEmailFragment, R.id.contentFrame);
        }

        // The presenter is not kept in a field, and a new one is made on each initData call.
        new RegisterByEmailPresenter(registerByEmailFragment, new RegisterByEmailModle());
    }
}
