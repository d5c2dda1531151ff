/*
 * Shows FriendLogFragment for one user in the common-page layout. The user id, head image URL and
 * name come in through the intent, and any activity result is passed on to the fragment in
 * contentFrame.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.FriendLogFragment;
import com.nortenia.android.ui.fragment.PersonFragment;
import com.nortenia.android.util.ActivityUtils;

public class FriendLogActivity extends BaseActivity {

    /**
     * Despite its name, this field holds a FriendLogFragment, either restored by the fragment
     * manager or newly added in initData.
     */
    private FriendLogFragment personFragment;

    /**
     * All three values are stored as string extras under the keys that initData reads back. Null
     * arguments are stored as null.
     */
    public static void startThis(BaseActivity activity, String userId, String headImgUrl, String eName) {
        Intent intent = new Intent(activity, FriendLogActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("headImgUrl", headImgUrl);
        intent.putExtra("eName", eName);
        activity.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result the activity receives is handed to whatever fragment sits in contentFrame,
        // cast to PersonFragment. This expects a fragment to be there when the result arrives.
        PersonFragment fragment = (PersonFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        fragment.onActivityResult(requestCode, resultCode, data);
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
        // getStringExtra returns null for a missing key, and these values are passed on to
        // newInstance unchecked.
        String userId = getIntent().getStringExtra("userId");
        String headImgUrl = getIntent().getStringExtra("headImgUrl");
        String eName = getIntent().getStringExtra("eName");

        // 内容部分
        personFragment = (FriendLogFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The extras feed only a newly created fragment. When one is restored after recreation
        // they are read but not used here.
        if (personFragment == null) {
            // Create the fragment
            personFragment = FriendLogFragment.newInstance(userId, headImgUrl, eName);
            ActivityUtils.addFragmentToActivity(
                    getSupportFragmentManager(), personFragment, R.id.contentFrame);
        }
    }

}
