/*
 * Hosts CustomerServiceFragment in the contentFrame container of its own layout. The activity has
 * no views of its own, and initData only places the fragment.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.CustomerServiceFragment;
import com.nortenia.android.util.ActivityUtils;

public class CustomerServiceActivity extends BaseActivity {

    public static void startThis(BaseActivity activity) {

        Intent intent = new Intent(activity, CustomerServiceActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initView(View rootView) {

    }

    @Override
    protected void initData() {
        // 内容部分
        CustomerServiceFragment feedbackFragment = (CustomerServiceFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // A new fragment is created only when none is already in contentFrame. newInstance gets
        // this activity as an argument, and a fragment restored after recreation is left as it is.
        if (feedbackFragment == null) {
            // Create the fragment
            feedbackFragment = CustomerServiceFragment.newInstance(this);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), feedbackFragment, R.id.contentFrame);
        }

    }
}
