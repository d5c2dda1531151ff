/*
 * Shows a RainbowCommentFragment in the common page's contentFrame and connects it to a
 * MsgCheerPresenter backed by a new MsgCheerModle. The fragment is created with an empty argument
 * only when none is restored, while the presenter is built on every initData call.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.MsgCheerPresenter;
import com.nortenia.android.presenter.modle.MsgCheerModle;
import com.nortenia.android.ui.fragment.RainbowCommentFragment;
import com.nortenia.android.util.ActivityUtils;

public class RainbowCommentActivity extends BaseActivity {
    private static final String TAG = RainbowCommentActivity.class.getSimpleName();

    public static void startThis(BaseActivity activity) {
        activity.startActivity(new Intent(activity, RainbowCommentActivity.class));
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
        RainbowCommentFragment rainbowCommentFragment = (RainbowCommentFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (rainbowCommentFragment == null) {
            rainbowCommentFragment = RainbowCommentFragment.newInstance("");
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), rainbowCommentFragment, R.id.contentFrame);
        }
        // Created after the fragment lookup so that it receives the fragment actually attached,
        // new or restored; it is not stored in a field.
        new MsgCheerPresenter(rainbowCommentFragment,new MsgCheerModle());
    }
}
