/*
 * Hosts the guide screen: a shared single-container layout holding one GuideFragment, which is
 * attached once and found again by container id when the activity is recreated.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.GuideFragment;
import com.nortenia.android.util.ActivityUtils;

public class GuideActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {
        Intent t=new Intent(activity,GuideActivity.class);
        activity.startActivity(t);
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
        // Looking the fragment up by container id first lets a recreated activity reuse the
        // restored fragment instead of stacking a second one on top.
        GuideFragment guideFragment= (GuideFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (guideFragment==null){
            guideFragment= GuideFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),guideFragment,R.id.contentFrame);
        }
    }
}
