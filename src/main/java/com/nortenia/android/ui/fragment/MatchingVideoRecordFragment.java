/*
 * Recording screen that takes a channel, an id array, a size and a registration flag as fragment
 * arguments. It hands them on, together with RECORD_SELF set to true, as extras of the preview
 * Intent built by the countdown base class.
 */
package com.nortenia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class MatchingVideoRecordFragment extends MatchingRecordVideoCountdownFragment {

    /**
     * 是否是自己录制的视频，true-是，false-不是
     */
    public static final String RECORD_SELF = "record_self";

    private String channel;
    private String[] ids;
    private int size;
    private boolean isResigt;

    /**
     * Each value is stored under the same key that onCreate reads back.
     */
    public static MatchingVideoRecordFragment newInstance(String channel,
                                                             String[] ids,
                                                             int size,
                                                             boolean isResigt) {
        Bundle args = new Bundle();
        args.putString("channel", channel);
        args.putStringArray("ids", ids);
        args.putInt("size", size);
        args.putBoolean("isResigt", isResigt);
        MatchingVideoRecordFragment fragment = new MatchingVideoRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only filled when the fragment comes from newInstance; a missing size
        // reads as 0 and a missing flag as false.
        channel = getArguments().getString("channel");
        ids = getArguments().getStringArray("ids");
        size = getArguments().getInt("size", 0);
        isResigt = getArguments().getBoolean("isResigt", false);
    }

    @Override
    protected Intent getPreviewIntent() {
        // The base class's Intent is extended rather than replaced, so its extras are kept.
        Intent intent = super.getPreviewIntent();
        // This subclass always marks the recording as the user's own.
        intent.putExtra(RECORD_SELF, true);
        intent.putExtra("channel", channel);
        intent.putExtra("ids", ids);
        intent.putExtra("size", size);
        intent.putExtra("isResigt", isResigt);
        return intent;
    }
}
