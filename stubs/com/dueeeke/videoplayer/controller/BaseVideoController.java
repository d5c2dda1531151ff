// Stand-in for DKVideoPlayer's BaseVideoController (not served): the layer over the video; it shows getLayoutId()'s
// layout and hears each change of the player's state through setPlayState.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public abstract class BaseVideoController extends FrameLayout {

    protected View mControllerView;
    protected VideoView mVideoView;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() != 0) {
            mControllerView = LayoutInflater.from(context).inflate(getLayoutId(), this, false);
            addView(mControllerView);
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /** Called by the VideoView that shows this controller. */
    public void setVideoView(VideoView videoView) {
        mVideoView = videoView;
    }

    /** One of VideoView's STATE_ values. */
    public void setPlayState(int playState) {
    }
}
