/*
 * Passes a topic tag into the recording preview: the tag's id, value and name come from the
 * creation arguments and are added, with a self-recording flag, to the preview intent that the
 * parent fragment builds.
 */
package com.nortenia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class TopicRecordFragment extends RecordVideoTopicFragment {

    public static final String RECORD_SELF = "record_self";

    private int tagId;
    private String tagValue;
    private String tagName;

    /**
     * Use this factory rather than the constructor, because onCreate reads all three values back
     * from the arguments and would fail on a null bundle.
     */
    public static TopicRecordFragment newInstance(int tagId, String tagValue, String tagName) {
        Bundle args = new Bundle();
        args.putInt("tagId", tagId);
        args.putString("tagValue", tagValue);
        args.putString("tagName", tagName);
        TopicRecordFragment fragment = new TopicRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing id falls back to 0, while a missing value or name stays null and is put into
        // the intent as null.
        tagId = getArguments().getInt("tagId", 0);
        tagValue = getArguments().getString("tagValue");
        tagName = getArguments().getString("tagName");
    }

    @Override
    protected Intent getPreviewIntent() {

        // The parent's intent is extended rather than replaced, so its extras are kept and the tag
        // uses the same keys as the arguments.
        Intent intent = super.getPreviewIntent();
        intent.putExtra(RECORD_SELF, true);
        intent.putExtra("tagId", tagId);
        intent.putExtra("tagValue", tagValue);
        intent.putExtra("tagName", tagName);

        return intent;
    }
}
