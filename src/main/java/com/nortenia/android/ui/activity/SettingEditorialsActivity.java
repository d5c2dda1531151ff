/*
 * Opens an editing screen whose SettingEditorialsFragment receives an edit type and the content to
 * change from the intent. initView reads the extras first, so initData can pass them to a newly
 * built fragment.
 */
package com.nortenia.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.SettingEditorialsFragment;
import com.nortenia.android.util.ActivityUtils;

public class SettingEditorialsActivity extends BaseActivity {
    private SettingEditorialsFragment settingEditorialsFragment;
    public static void startThis(BaseActivity mActivity) {
        Intent intent = new Intent(mActivity, SettingEditorialsActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * The one-argument startThis adds no extras, so type then falls back to 0 and content to null.
     */
    public static void startThis(Context context, int type, String content) {
        Intent intent = new Intent(context, SettingEditorialsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("content", content);
        context.startActivity(intent);
    }

    private int type;// 修改类型
    private String content;// 要修改的内容
    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View view) {
        Intent intent = getIntent();
        // 0 is the default when the intent has no type extra.
        type = intent.getIntExtra("type",0);
        content = intent.getStringExtra("content");


    }

    @Override
    protected void initData() {
        settingEditorialsFragment = (SettingEditorialsFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The extras reach the fragment only when a new one is built here; a fragment found after
        // recreation is reused as it is.
        if (settingEditorialsFragment == null) {
            settingEditorialsFragment = SettingEditorialsFragment.newInstance(type,content);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    settingEditorialsFragment, R.id.contentFrame);
        }
    }
}
