/*
 * Hosts a topic fragment in the shared common-page layout. It takes a tag id and tag value from
 * the launching intent and builds a presenter around that fragment with a new model.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.TopicPresenter;
import com.nortenia.android.presenter.modle.TopicModle;
import com.nortenia.android.ui.fragment.TopicFragment;
import com.nortenia.android.util.ActivityUtils;

public class TopicActivity extends BaseActivity {
    private static final String TAG = TopicActivity.class.getSimpleName();

    /**
     * Both values are read back in initData under the same keys, "tagId" and "tagValue".
     */
    public static void startThis(BaseActivity context, int tagsId, String tagValue) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra("tagId", tagsId);
        intent.putExtra("tagValue", tagValue);
        context.startActivity(intent);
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
        //语法解析：getIntent().getIntExtra("tagId", 0);是返回intent中名字叫“tagId”的值的id，如果没有这个tagId，
        // 则返回值默认为0.
        Intent intent = getIntent();
        int tagId = intent.getIntExtra("tagId", 0);
        String tagValue = intent.getStringExtra("tagValue");
        // If a fragment is already in the container, it is reused, so a second copy is never
        // added. Only a newly created fragment receives this intent's id and value.
        TopicFragment fragment = (TopicFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            fragment = TopicFragment.newInstance(tagId, tagValue);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),
                    fragment, R.id.contentFrame);
        }
        // A new presenter is built on every initData call, whether the fragment was reused or
        // created. The instance is not kept in a field.
        TopicPresenter presenter = new TopicPresenter(fragment, new TopicModle());
    }
}
