/*
 * Opens a PersonalOtherFragment in the common page's contentFrame, passing along the user id and
 * the canClickHeadView flag read from the launching intent. The fragment is created only when the
 * fragment manager has none there.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.PersonalOtherFragment;
import com.nortenia.android.util.ActivityUtils;

public class PersonalOtherActivity extends BaseActivity {

    /**
     * Launches without extras, so initData reads a null user id and canClickHeadView falls back to
     * false.
     */
    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, PersonalOtherActivity.class));
    }

    public static void startThis(BaseActivity activity, String userId, boolean canClickHeadView) {
        Intent intent = new Intent(activity, PersonalOtherActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("canClickHeadView", canClickHeadView);
        activity.startActivity(intent);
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
        boolean canClickHeadView = getIntent().getBooleanExtra("canClickHeadView", false);
        // A restored fragment keeps the arguments it was created with; the extras read above only
        // reach a newly built fragment.
        PersonalOtherFragment otherfragment = (PersonalOtherFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (otherfragment == null) {
            otherfragment = PersonalOtherFragment.newInstance(userId, canClickHeadView);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), otherfragment, R.id.contentFrame);
        }
    }
}
