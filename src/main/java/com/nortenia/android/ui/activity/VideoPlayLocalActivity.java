/*
 * Hosts a local video fragment in the common-page layout, with an optional channel string. It
 * connects a presenter to that fragment and makes the back key call the fragment instead of
 * closing the screen.
 */
package com.nortenia.android.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.nortenia.android.BaseActivity;
import com.nortenia.android.R;
import com.nortenia.android.presenter.VideoPlayLocalPresenter;
import com.nortenia.android.presenter.modle.VideoPlayLocalModle;
import com.nortenia.android.ui.fragment.VideoPlayLocalFragment;
import com.nortenia.android.util.ActivityUtils;

public class VideoPlayLocalActivity extends BaseActivity {
    /**
     * Set in initData and kept so that onKeyDown can reach the fragment.
     */
    private VideoPlayLocalFragment videoPlayLocalFragment;
    private String channel;

    /**
     * This overload puts no "channel" extra, so getStringExtra returns null and that null is
     * passed to the fragment.
     */
    public static void startThis(BaseActivity context) {
        Intent intent = new Intent(context, VideoPlayLocalActivity.class);
        context.startActivity(intent);
    }
    public static void startThis(BaseActivity context,String channel) {
        Intent intent = new Intent(context, VideoPlayLocalActivity.class);
        intent.putExtra("channel",channel);
        context.startActivity(intent);
    }

    @Override
    protected int getRootView() {
        return R.layout.activity_common_page;
    }

    @Override
    protected void initView(View rootView) {
        channel = getIntent().getStringExtra("channel");
    }

    @Override
    protected void initData() {
        // An existing fragment is reused, so a recreated activity does not stack a second copy.
        // The presenter is still built for whichever instance is held, and channel must already
        // have been read in initView.
        videoPlayLocalFragment = (VideoPlayLocalFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if(videoPlayLocalFragment==null){
            videoPlayLocalFragment = VideoPlayLocalFragment.newInstance(channel);
            ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), videoPlayLocalFragment, R.id.contentFrame);
        }
        //create the presenter
        VideoPlayLocalPresenter videoPlayLocalPresenter = new VideoPlayLocalPresenter(videoPlayLocalFragment, new VideoPlayLocalModle());

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, so it never finishes the activity by itself. Instead
        // the fragment's skipMathing is called, and nothing happens when the fragment is null.
        // Every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(videoPlayLocalFragment!=null){
                videoPlayLocalFragment.skipMathing();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
