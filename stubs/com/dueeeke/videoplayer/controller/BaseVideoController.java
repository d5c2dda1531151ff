// Stand-in for DKVideoPlayer's BaseVideoController (not served): the layer over the video; it shows getLayoutId()'s
// layout and hears each change of the player's state through setPlayState.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class BaseVideoController extends FrameLayout {

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutId() != 0) {
            addView(LayoutInflater.from(context).inflate(getLayoutId(), this, false));
        }
        initView();
    }

    protected abstract int getLayoutId();

    protected void initView() {
    }

    /** One of VideoView's STATE_ values. */
    public void setPlayState(int playState) {
    }
}
