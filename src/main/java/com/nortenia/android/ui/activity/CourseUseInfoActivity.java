/*
 * Shows CourseUseInfoFragment inside the shared common-page layout. The activity itself has no
 * views or logic beyond placing that fragment in contentFrame.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.CourseUseInfoFragment;
import com.nortenia.android.util.ActivityUtils;

public class CourseUseInfoActivity extends BaseActivity {

    /**
     * Holds either the restored fragment or the newly added one once initData has run.
     */
    private CourseUseInfoFragment courseUseInfoFragment;

    public static void startThis(BaseActivity activity) {

        Intent intent = new Intent(activity, CourseUseInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        // 内容部分
        courseUseInfoFragment = (CourseUseInfoFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A fragment the manager has restored into contentFrame is reused. A new one is added only
        // when the lookup returns null, so recreation does not stack duplicates.
        if (courseUseInfoFragment == null) {
            // Create the fragment
            courseUseInfoFragment = CourseUseInfoFragment.newInstance();
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), courseUseInfoFragment, R.id.contentFrame);
        }
    }
}
