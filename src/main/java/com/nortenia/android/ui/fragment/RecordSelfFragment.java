/*
 * Variant of the recording fragment that takes the channel from its own arguments, built by
 * newInstance, and adds a RECORD_SELF flag to the preview intent.
 */
package com.nortenia.android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

public class RecordSelfFragment extends RecordReturnFragment {

    public static final String RECORD_SELF="record_self";
    private String channel;
    public static RecordSelfFragment newInstance(String channel){
        Bundle bundle=new Bundle();
        bundle.putString("channel",channel);
        RecordSelfFragment fragment=new RecordSelfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = getArguments().getString("channel");
    }

    @Override
    protected Intent getPreviewIntent() {
        Intent intent=super.getPreviewIntent();
        intent.putExtra(RECORD_SELF,true);
        // Overwrites the base class's "channel" extra with the argument value.
        intent.putExtra("channel",channel);
        return intent;
    }
}
