/*
 * Hosts a CourseFragment in the contentFrame container and asks for phone-state and
 * external-storage permissions. BaseActivity supplies the lifecycle hooks: getRootView gives the
 * layout, initView is empty here, and initData wires the fragment and the permission request.
 */
package com.nortenia.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.CourseFragment;
import com.nortenia.android.util.ActivityUtils;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.functions.Consumer;

public class CoursePackageActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {

        Intent intent = new Intent(activity, CoursePackageActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_course_package;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        CourseFragment courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // After recreation the fragment manager restores the fragment, so a new CourseFragment is
        // created and added only when none is found in contentFrame. This keeps a second copy from
        // being stacked.
        if (courseFragment == null) {
            // Create the fragment
            courseFragment = CourseFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), courseFragment, R.id.contentFrame);
        }
        // mRxPermissions comes from BaseActivity. The single Boolean is false when either
        // permission is refused; then a long toast is shown, but the screen stays open and the
        // fragment still runs.
        mRxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean flag) throws Exception {
                        if (!flag) {
                            ToastUtil.longShow(getString(R.string.permission_rejected));
                        }
                    }
                });
    }
}
