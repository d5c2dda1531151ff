/*
 * Hosts the settings screen by putting a SettingFragment in contentFrame and handing activity
 * results on to it. Callers open it for a result with request code 130.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.SettingFragment;
import com.nortenia.android.util.ActivityUtils;

/**
 * <p>功能描述： 设置 </br>
 */
public class SettingActivity extends BaseActivity {
    private static final String TAG = "SettingFragment";
    /**
     * Callers can match this code in their own onActivityResult to tell that the settings screen
     * has closed.
     */
    public static final int SETTING_REQUEST_CODE = 130;

    public static void startThis(BaseActivity mActivity) {
        Intent intent = new Intent(mActivity, SettingActivity.class);
        mActivity.startActivityForResult(intent, SETTING_REQUEST_CODE);
    }

    private SettingFragment settingFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to whatever fragment sits in contentFrame, so the settings
        // fragment receives results that arrive at this activity.
        SettingFragment fragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        fragment.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View view) {

    }

    @Override
    protected void initData() {

        // After recreation the fragment manager already holds the fragment, so a new one is added
        // only when none is found.
        settingFragment = (SettingFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (settingFragment == null) {
            settingFragment = SettingFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), settingFragment, R.id.contentFrame);
        }
    }
}
