/*
 * Plays one video at a time on a TextureView, with a cover ImageView stacked above it. setVideo
 * stores the source and shows the cover. startPlay builds a fresh MediaPlayer and prepares it
 * asynchronously; onPrepared starts it unless the screen is paused, which hides the cover and
 * reports the first start. The texture's Surface may arrive before or after the player, so both
 * startPlay and onSurfaceTextureAvailable attach it. releasePlayer ends any player and resets the
 * flags, and the lifecycle methods pause, resume or release around it.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Plays one video (a local path or a URL) through the platform's MediaPlayer on a TextureView,
 * with its cover image shown until playback begins. OnPlayBeginListenering hears each start,
 * OnPlayListenering each end. Screens forward their onResume/onPause/onDestroy here.
 */
public class VideoPlayLayout extends FrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = VideoPlayLayout.class.getSimpleName();

    public interface OnPlayListenering {
        void playEnd();
    }

    public interface OnPlayBeginListenering {
        void playBegin();
    }

    private final TextureView mTextureView;
    private final ImageView mCoverView;
    private MediaPlayer mMediaPlayer;
    private Surface mSurface;
    private String mVideoUrl;
    /**
     * isPrepared is true only from onPrepared until completion, an error or a release. onResume
     * and onPause check it so they never call a player that cannot start.
     */
    private boolean isPrepared;
    /**
     * onPause sets isPaused and onResume clears it. It outlives each player, so a video prepared
     * in the background waits.
     */
    private boolean isPaused;
    /**
     * Lets play report playBegin once per player rather than on every resume.
     */
    private boolean isStarted;
    private OnPlayListenering mOnPlayListenering;
    private OnPlayBeginListenering mOnPlayBeginListenering;

    public VideoPlayLayout(Context context) {
        this(context, null);
    }

    public VideoPlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        // The texture view is added first, so the cover added next draws on top of it. CENTER
        // gravity keeps the texture centred once onVideoSizeChanged shrinks it.
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnPlayListenering(OnPlayListenering listener) {
        mOnPlayListenering = listener;
    }

    public void setOnBeginListenering(OnPlayBeginListenering listener) {
        mOnPlayBeginListenering = listener;
    }

    /**
     * Sets what startPlay plays and shows the cover; a playback in progress stops.
     */
    public void setVideo(String videoUrl, String coverImgUrl) {
        // The old player is released before the source changes, so the old video does not keep
        // playing under the new cover.
        releasePlayer();
        mVideoUrl = videoUrl;
        mCoverView.setVisibility(VISIBLE);
        Glide.with(this).load(coverImgUrl).into(mCoverView);
    }

    /**
     * Plays the video set by setVideo from its start.
     */
    public void startPlay() {
        // Nothing plays without a source, which includes after deleteVideo has cleared it.
        if (TextUtils.isEmpty(mVideoUrl)) {
            return;
        }
        releasePlayer();
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(mVideoUrl));
            // When the texture is not yet available, onSurfaceTextureAvailable attaches the
            // surface later.
            if (mSurface != null) {
                mMediaPlayer.setSurface(mSurface);
            }
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + mVideoUrl, e);
            releasePlayer();
        }
    }

    /**
     * Stops playback; with clearLastImg the cover hides the last frame.
     */
    public void stopPlay(boolean clearLastImg) {
        releasePlayer();
        if (clearLastImg) {
            mCoverView.setVisibility(VISIBLE);
        }
    }

    public void onResume() {
        // Resumes only a player that is still prepared. A finished video has isPrepared false and
        // stays stopped.
        if (isPaused && mMediaPlayer != null && isPrepared) {
            play();
        }
        isPaused = false;
    }

    public void onPause() {
        isPaused = true;
        // pause is called only on a player that is prepared and playing.
        if (mMediaPlayer != null && isPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public void onDestroy() {
        releasePlayer();
        mOnPlayListenering = null;
        mOnPlayBeginListenering = null;
    }

    /**
     * Stops playback and deletes the video when it is a file on this device.
     */
    public void deleteVideo() {
        stopPlay(true);
        File file = getLocalFile();
        // The source is forgotten only when the file was actually deleted.
        if (file != null && file.delete()) {
            mVideoUrl = null;
        }
    }

    /**
     * Copies the video, when it is a file on this device, into the shared Movies folder and has
     * the media scanner list it there.
     */
    public void downloadRecord() {
        File file = getLocalFile();
        if (file == null) {
            return;
        }
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        File target = new File(dir, file.getName());
        try {
            dir.mkdirs();
            try (InputStream in = new FileInputStream(file);
                 OutputStream out = new FileOutputStream(target)) {
                // Copies in 8 KB chunks, and a file of the same name in Movies is overwritten. The
                // broadcast asks the media scanner to index the new file.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        } catch (Exception e) {
            Log.e(TAG, "cannot save " + mVideoUrl, e);
        }
    }

    private File getLocalFile() {
        if (TextUtils.isEmpty(mVideoUrl)) {
            return null;
        }
        Uri uri = Uri.parse(mVideoUrl);
        // A URI with no scheme is taken as a plain path, as is a file: URI. An http URL returns
        // null, and so does a path that is not an existing regular file.
        if (uri.getScheme() != null && !"file".equals(uri.getScheme())) {
            return null;
        }
        File file = new File(uri.getPath());
        return file.isFile() ? file : null;
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // The flags are reset even when there is no player, so the next startPlay reports its
        // start again.
        isPrepared = false;
        isStarted = false;
    }

    /**
     * Starts or resumes the prepared player; the first start of each playback is reported.
     */
    private void play() {
        mMediaPlayer.start();
        // The cover hides only once the player has started, so it covers the texture until frames
        // can show.
        mCoverView.setVisibility(GONE);
        if (!isStarted) {
            isStarted = true;
            if (mOnPlayBeginListenering != null) {
                mOnPlayBeginListenering.playBegin();
            }
        }
    }

    /**
     * A screen in the background keeps the prepared player waiting until its onResume.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        isPrepared = true;
        if (!isPaused) {
            play();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Clearing isPrepared stops onResume from restarting a finished video. The last frame
        // stays visible until stopPlay(true) or setVideo shows the cover.
        isPrepared = false;
        if (mOnPlayListenering != null) {
            mOnPlayListenering.playEnd();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.e(TAG, "error " + what + "/" + extra + " playing " + mVideoUrl);
        releasePlayer();
        mCoverView.setVisibility(VISIBLE);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion and playEnd is not reported.
        return true;
    }

    /**
     * Fits the picture inside the layout, keeping the video's proportions.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        if (width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Fits the video inside the layout. A 1080x1920 layout and a 1920x1080 video give scale
        // min(0.5625, 1.78) = 0.5625, a 1080x607 picture centred with empty space above and below.
        // Unknown or zero sizes are skipped by the check above.
        float scale = Math.min((float) getWidth() / width, (float) getHeight() / height);
        LayoutParams params = (LayoutParams) mTextureView.getLayoutParams();
        params.width = (int) (width * scale);
        params.height = (int) (height * scale);
        mTextureView.setLayoutParams(params);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface wraps the texture until the texture is destroyed, and a player created
        // earlier gets it here.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Detaches the player before the surface is released. Returning true lets the TextureView
        // release the SurfaceTexture.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        mSurface.release();
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
