/*
 * Hosts a MyGiftFragment for an optional user id in the common container page, reusing a fragment
 * already present there.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.MyGiftFragment;
import com.nortenia.android.util.ActivityUtils;

public class MyGiftActivity extends BaseActivity {

    private static final String TAG = "SettingFragment";
    /**
     * MainActivity.onActivityResult matches this code to forward results to its home fragment.
     */
    public final static int SETTING_REQUEST_CODE = 130;
    private MyGiftFragment myGiftFragment;


    public static void startThis(BaseActivity context) {
        Intent intent = new Intent(context, MyGiftActivity.class);
        context.startActivity(intent);
    }

    public static void startThis(BaseActivity context, String userId) {
        Intent intent = new Intent(context, MyGiftActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View v) {
    }

    @Override
    protected void initData() {
        // Null when launched through the no-argument startThis; it is passed to newInstance as is.
        String userId = getIntent().getStringExtra("userId");
        // After recreation the restored fragment is kept, so the userId read above only reaches a
        // newly created one.
        myGiftFragment = (MyGiftFragment) getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame);
        if (myGiftFragment == null) {
            myGiftFragment = MyGiftFragment.newInstance(userId);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    myGiftFragment, R.id.contentFrame);
        }

    }
}
