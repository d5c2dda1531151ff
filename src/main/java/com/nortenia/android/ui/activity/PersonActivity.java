/*
 * Hosts a PersonFragment in the common page layout and routes two things to it: results of
 * activities started from this screen, and the back key. The back key is intercepted so that the
 * fragment's checkInfo runs instead of the default back handling. The screen is itself opened for
 * a result, so the caller can react when it closes.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.PersonFragment;
import com.nortenia.android.util.ActivityUtils;

public class PersonActivity extends BaseActivity {
    private static final String TAG = "PersonFragment";
    public static final int SETTING_REQUEST_CODE = 130;
    private PersonFragment personFragment;

    public static void startThis(BaseActivity activity) {
        // Request code 130 lets the calling activity pick out this screen's result in its own
        // onActivityResult.
        activity.startActivityForResult(new Intent(activity, PersonActivity.class), SETTING_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the fragment currently in contentFrame without checking the
        // request code, so the fragment has to filter the codes it handles.
        PersonFragment settingFragment = (PersonFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        settingFragment.onActivityResult(requestCode, resultCode, data);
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

        // Kept in a field because onKeyDown needs it; a fragment restored after recreation is
        // reused instead of adding a second one.
        personFragment = (PersonFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (personFragment == null) {
            personFragment = PersonFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), personFragment, R.id.contentFrame);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (personFragment != null) {
                personFragment.checkInfo();
            }
            // Back is always reported as consumed, even when the field is still null, so the
            // default handling in super never runs for this key.
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }
}
