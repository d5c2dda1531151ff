// Stand-in for Tencent UGC's TXUGCRecord (not served; a camera device): the preview draws a plain picture on the
// TXCloudVideoView; a take reports its progress every 100 ms and, when stopped or at the maximum length, writes a
// short file at the video path (an MP4 header box and a note of the take, not playable frames) and a real JPEG cover.
package com.tencent.ugc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

public class TXUGCRecord {

    /** Called with each preview frame by a custom processor; nothing sets one here. */
    public interface VideoCustomProcessListener {
    }

    private static final int PROGRESS_INTERVAL_MS = 100;

    private static TXUGCRecord instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TXUGCPartsManager partsManager = new TXUGCPartsManager();

    private TXRecordCommon.ITXVideoRecordListener recordListener;
    private TXCloudVideoView previewView;
    private boolean front = true;
    private int minDuration;
    private int maxDuration;

    private boolean recording;
    private long startTime;
    private String videoPath;
    private String coverPath;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long elapsed = SystemClock.uptimeMillis() - startTime;
            if (maxDuration > 0 && partsManager.getDuration() + elapsed >= maxDuration) {
                finish(TXRecordCommon.RECORD_RESULT_OK_REACHED_MAXDURATION);
                return;
            }
            if (recordListener != null) {
                recordListener.onRecordProgress(partsManager.getDuration() + elapsed);
            }
            handler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    private TXUGCRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TXUGCRecord getInstance(Context context) {
        if (instance == null) {
            instance = new TXUGCRecord(context);
        }
        return instance;
    }

    public void setVideoRecordListener(TXRecordCommon.ITXVideoRecordListener listener) {
        recordListener = listener;
    }

    public void setVideoProcessListener(VideoCustomProcessListener listener) {
    }

    /** The plain preview picture has no orientation, rotation, speed or aspect ratio to apply. */
    public void setHomeOrientation(int homeOrientation) {
    }

    public void setRenderRotation(int renderRotation) {
    }

    public void setRecordSpeed(int recordSpeed) {
    }

    public void setAspectRatio(int aspectRatio) {
    }

    public int startCameraSimplePreview(TXRecordCommon.TXUGCSimpleConfig config, TXCloudVideoView view) {
        return startPreview(config.minDuration, config.maxDuration, config.isFront, view);
    }

    public int startCameraCustomPreview(TXRecordCommon.TXUGCCustomConfig config, TXCloudVideoView view) {
        return startPreview(config.minDuration, config.maxDuration, config.isFront, view);
    }

    /**
     * Only the durations and the camera side are read from either config. The quality, resolution,
     * bitrate, frame rate, GOP, touch focus and edit fields are ignored in this stub, and 0 comes
     * back without any camera being opened, whereas the SDK sets up the camera and encoder from
     * them.
     */
    private int startPreview(int minDuration, int maxDuration, boolean front, TXCloudVideoView view) {
        this.minDuration = minDuration;
        this.maxDuration = maxDuration;
        this.front = front;
        previewView = view;
        if (view != null) {
            view.showPreview(true, front);
        }
        return 0;
    }

    public void stopCameraPreview() {
        if (recording) {
            stopRecord();
        }
        if (previewView != null) {
            previewView.showPreview(false, front);
            previewView = null;
        }
    }

    /**
     * Always true in this stub, which only moves the drawn disc to the other side of the view,
     * whereas the SDK has to reopen the other camera.
     */
    public boolean switchCamera(boolean isFront) {
        front = isFront;
        if (previewView != null) {
            previewView.showPreview(true, front);
        }
        return true;
    }

    /** The stand-in camera has no zoom. */
    public int getMaxZoom() {
        return 0;
    }

    public boolean setZoom(int value) {
        return false;
    }

    public boolean pauseBGM() {
        return false;
    }

    public boolean stopBGM() {
        return false;
    }

    public TXUGCPartsManager getPartsManager() {
        return partsManager;
    }

    /**
     * The listener gets a fixed 360x640 drawn picture, posted to the main thread, rather than a
     * camera frame at the recording size. The cover file written at the end of a take is the same
     * picture.
     */
    public void snapshot(final TXRecordCommon.ITXSnapshotListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSnapshot(frame());
            }
        });
    }

    /** 0 when the take started; -1 while another runs, -2 without a video path, -4 without a preview. */
    public int startRecord(String videoPath, String partFolder, String coverPath) {
        if (recording) {
            return TXRecordCommon.START_RECORD_ERR_IS_IN_RECORDING;
        }
        if (TextUtils.isEmpty(videoPath)) {
            return TXRecordCommon.START_RECORD_ERR_VIDEO_PATH_IS_EMPTY;
        }
        if (previewView == null) {
            return TXRecordCommon.START_RECORD_ERR_NOT_INIT;
        }
        // The part folder is ignored in this stub: no part files are written, and each take's
        // length is kept only in memory by the parts manager. The SDK keeps the recorded parts in
        // that folder.
        this.videoPath = videoPath;
        this.coverPath = coverPath;
        recording = true;
        startTime = SystemClock.uptimeMillis();
        if (recordListener != null) {
            recordListener.onRecordProgress(partsManager.getDuration());
        }
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
        return TXRecordCommon.START_RECORD_OK;
    }

    /** The result reaches the listener on the main thread once the files are written. */
    public int stopRecord() {
        if (!recording) {
            return -1;
        }
        long total = partsManager.getDuration() + SystemClock.uptimeMillis() - startTime;
        finish(total < minDuration ? TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION : TXRecordCommon.RECORD_RESULT_OK);
        return 0;
    }

    private void finish(int retCode) {
        recording = false;
        handler.removeCallbacks(progressTick);
        int take = (int) (SystemClock.uptimeMillis() - startTime);
        if (maxDuration > 0) {
            take = Math.min(take, maxDuration - partsManager.getDuration());
        }
        partsManager.addPart(take);

        final TXRecordCommon.TXRecordResult result = new TXRecordCommon.TXRecordResult();
        result.videoPath = videoPath;
        result.coverPath = coverPath;
        try {
            writeVideo(videoPath, partsManager.getDuration());
            writeCover(coverPath);
            result.retCode = retCode;
            result.descMsg = "record finished";
        } catch (IOException e) {
            result.retCode = TXRecordCommon.RECORD_RESULT_FAILED;
            result.descMsg = e.getMessage();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (recordListener != null) {
                    recordListener.onRecordComplete(result);
                }
            }
        });
    }

    public void release() {
        stopCameraPreview();
        recordListener = null;
        partsManager.deleteAllParts();
    }

    private Bitmap frame() {
        Bitmap bitmap = Bitmap.createBitmap(360, 640, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(TXCloudVideoView.PREVIEW_COLOR);
        TXCloudVideoView.drawFrame(canvas, front);
        return bitmap;
    }

    private static File prepare(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return file;
    }

    /** An ISO media 'ftyp' box followed by a 'free' box that notes the length of the take. */
    private static void writeVideo(String path, int durationMs) throws IOException {
        byte[] note = ("stand-in recording, " + durationMs + " ms").getBytes(Charset.forName("UTF-8"));
        OutputStream out = new FileOutputStream(prepare(path));
        try {
            out.write(new byte[]{0, 0, 0, 20, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm'});
            int size = 8 + note.length;
            out.write(new byte[]{(byte) (size >>> 24), (byte) (size >>> 16), (byte) (size >>> 8), (byte) size, 'f', 'r', 'e', 'e'});
            out.write(note);
        } finally {
            out.close();
        }
    }

    private void writeCover(String path) throws IOException {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        OutputStream out = new FileOutputStream(prepare(path));
        try {
            frame().compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            out.close();
        }
    }
}
