/*
 * Hosts a single MyYYQFragment in the contentFrame container of the shared common page layout,
 * optionally for a user id passed by the caller. During data setup it asks for phone-state and
 * storage permissions, then creates and attaches the fragment only if the fragment manager does
 * not already hold one there.
 */
package com.nortenia.android.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.MyYYQFragment;
import com.nortenia.android.util.ActivityUtils;
import com.nortenia.android.util.ToastUtil;

import io.reactivex.functions.Consumer;

public class MyYYQActivity extends BaseActivity {
    private static final String TAG = "SettingFragment";
    public static final int SETTING_REQUEST_CODE = 130;
    private MyYYQFragment myYYQFragment;

    /**
     * Starts the screen without a user id, so initData reads null from getStringExtra and the
     * fragment is built with a null id.
     */
    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, MyYYQActivity.class));
    }

    public static void startThis(BaseActivity activity, String userId) {
        Intent intent = new Intent(activity, MyYYQActivity.class);
        intent.putExtra("userId", userId);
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
        // The request is asynchronous and a refusal only shows a long toast; the fragment setup
        // below runs without waiting, so the screen opens whatever the user answers. RxPermissions
        // emits true only when every requested permission is granted.
        mRxPermissions.request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            ToastUtil.longShow(getString(R.string.permission_rejected));
                        }
                    }
                });
        String userId = getIntent().getStringExtra("userId");

        // After recreation the fragment manager restores the fragment already in contentFrame;
        // reusing it avoids adding a second copy, and the restored one keeps the user id it was
        // first created with.
        myYYQFragment = (MyYYQFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (myYYQFragment == null) {
            myYYQFragment = MyYYQFragment.newInstance(userId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), myYYQFragment, R.id.contentFrame);
        }
    }
}
