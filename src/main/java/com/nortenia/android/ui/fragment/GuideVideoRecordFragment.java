/*
 * Extends the countdown recording fragment by copying the channel, friend ids, their count and the
 * registration flag from its arguments into the preview intent, and marks that intent with
 * RECORD_SELF set to true.
 */
package com.nortenia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class GuideVideoRecordFragment extends RecordVideoCountdownFragment {
    /**
     * Extra key set to true on every preview intent built here.
     */
    public static final String RECORD_SELF = "record_self";
    private boolean isResigt;
    private String channel;
    private String[] ids;
    private int size;

    public static GuideVideoRecordFragment newInstance(String channel, String[] ids, int size, boolean isResigt) {
        Bundle arg = new Bundle();
        arg.putString("channel", channel);
        arg.putStringArray("ids", ids);
        arg.putInt("size", size);
        arg.putBoolean("isResigt", isResigt);
        GuideVideoRecordFragment fragment = new GuideVideoRecordFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = getArguments().getString("channel");
        ids = getArguments().getStringArray("ids");
        // Defaults to 0 when the argument is missing.
        size = getArguments().getInt("size", 0);
        isResigt = getArguments().getBoolean("isResigt", false);
    }

    @Override
    protected Intent getPreviewIntent() {
        // Builds on the parent's intent; extras reuse the argument keys so the preview side can
        // read them under the same names.
        Intent intent = super.getPreviewIntent();
        intent.putExtra(RECORD_SELF, true);
        intent.putExtra("channel", channel);
        intent.putExtra("ids", ids);
        intent.putExtra("size", size);
        intent.putExtra("isResigt", isResigt);
        return intent;
    }
}
