/*
 * Shows a topic record fragment in the common-page layout. It passes along the tag id, tag value
 * and topic name carried by the launching intent.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.ui.fragment.TopicRecordFragment;
import com.nortenia.android.util.ActivityUtils;

public class TopicRecordActivity extends BaseActivity{

    /**
     * These are filled from the intent in initView and read in initData, so initView has to run
     * first. Otherwise the fragment gets 0 and nulls.
     */
    private int tagId;
    private String tagValue,tagName;
    public static void startThis(BaseActivity context, int tagsId, String tagValue, String topicName) {
        Intent intent = new Intent(context, TopicRecordActivity.class);
        intent.putExtra("tagId", tagsId);
        intent.putExtra("tagValue", tagValue);
        intent.putExtra("tagName",topicName);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {
        // A missing "tagId" extra gives 0, and missing strings give null.
        tagId = getIntent().getIntExtra("tagId",0);
        tagValue = getIntent().getStringExtra("tagValue");
        tagName = getIntent().getStringExtra("tagName");
    }

    @Override
    protected void initData() {

        TopicRecordFragment topicRecordFragment = (TopicRecordFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // An existing fragment in the container is kept as it is, so these fields only reach a
        // newly created one.
        if (topicRecordFragment == null){
            topicRecordFragment = TopicRecordFragment.newInstance(tagId,tagValue,tagName);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(),topicRecordFragment,R.id.contentFrame);
        }
    }


}
