/*
 * Shows a PersonalOtherInfoFragment in the common page's contentFrame for the user id passed in
 * the launching intent. Activity results delivered here are passed straight to that fragment, so
 * it can handle screens it opened through the activity.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.PersonalOtherInfoFragment;
import com.nortenia.android.util.ActivityUtils;

public class PersonalOtherInfoActivity extends BaseActivity {
    private static final String TAG = "SettingFragment";
    public static final int SETTING_REQUEST_CODE = 130;
    private PersonalOtherInfoFragment personFragment;

    /**
     * Opens with a plain startActivity, so this screen sends no result back to the caller; the
     * userId extra is what initData reads, and a null argument passes through as null.
     */
    public static void startThis(BaseActivity activity, String userId) {
        Intent intent = new Intent(activity, PersonalOtherInfoActivity.class);
        intent.putExtra("userId", userId);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Looked up again instead of using the field, and forwarded without checking the request
        // code, so the fragment must filter the codes it cares about.
        PersonalOtherInfoFragment settingFragment = (PersonalOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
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
        String userId = getIntent().getStringExtra("userId");
        // Reused when the fragment manager has already restored one after recreation; a new
        // fragment gets the intent's user id as its argument.
        personFragment = (PersonalOtherInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (personFragment == null) {
            personFragment = PersonalOtherInfoFragment.newInstance(userId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), personFragment, R.id.contentFrame);
        }
    }


}
