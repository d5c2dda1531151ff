// Stand-in for DKVideoPlayer's VideoView (not served): plays a url with Android's MediaPlayer on a SurfaceView that
// fills the view (whatever the screen scale), with the controller laid over it and told each change of state.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;

public class VideoView extends FrameLayout implements SurfaceHolder.Callback {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    /**
     * DKVideoPlayer's VideoView also reports buffering states; this stub never sets any.
     */
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    private final SurfaceView surfaceView;
    private SurfaceHolder holder;
    private BaseVideoController controller;
    private MediaPlayer player;
    private String url;
    private boolean looping;
    private int state = STATE_IDLE;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoController(BaseVideoController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayState(state);
        }
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (player != null) {
            player.setLooping(looping);
        }
    }

    /**
     * The argument is ignored, and the surface always fills the view. DKVideoPlayer instead
     * resizes its render view to the chosen scale type.
     */
    public void setScreenScale(int screenScale) {
    }

    public boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /** Starts the url from its beginning; an unreadable url ends in STATE_ERROR. */
    public void start() {
        // The earlier player is always released first, so calling start() while paused plays the
        // url again from the beginning. DKVideoPlayer's start() instead resumes a player that is
        // already in playback.
        releasePlayer();
        player = new MediaPlayer();
        player.setLooping(looping);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                setState(STATE_PREPARED);
                mp.start();
                setState(STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_PLAYBACK_COMPLETED);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                setState(STATE_ERROR);
                return true;
            }
        });
        try {
            if (holder != null) {
                player.setDisplay(holder);
            }
            player.setDataSource(url);
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (Exception e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (player != null && state == STATE_PLAYING) {
            player.pause();
            setState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (player != null && state == STATE_PAUSED) {
            player.start();
            setState(STATE_PLAYING);
        }
    }

    public void release() {
        releasePlayer();
        setState(STATE_IDLE);
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) {
            controller.setPlayState(state);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.holder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
