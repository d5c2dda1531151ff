/*
 * Uploads a temporary local file through UploadOssHelper.uploadObject to UploadOssHelper.endpoint,
 * which server answers here, and waits for the IUploadCallBack outcome. A successful upload must
 * report progress for the full byte count and yield, both in onSuccess and in the model, a URL
 * under the endpoint and the given folder that ends with the file's extension. With server
 * stopped, the callback must report an Exception and leave the model's URL unset. Both tests poll
 * by idling the main looper, where the callbacks arrive, and then sleeping so the upload can move
 * forward on its own thread.
 */
package com.nortenia.android.net.retrofit.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortenia.android.AppTest;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

/**
 * The upload puts the local file to the OSS endpoint (the stand-in backend here) with the
 * temporary credentials and hands back, on the main thread, the file's URL under that endpoint.
 */
public class UploadOssHelperTest extends AppTest {

    @Test
    public void aVideoIsPutAndItsUrlComesBack() throws Exception {
        File file = File.createTempFile("take", ".mp4");
        byte[] bytes = new byte[20000];
        // The cast wraps i into the byte range, so values repeat every 256 across the 20000 bytes.
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) i;
        }
        Files.write(file.toPath(), bytes);
        UploadModel model = new UploadModel();
        model.setLocalFilePath(file.getAbsolutePath());

        final long[] total = {0};
        // outcome holds the URL string on success or the Exception on failure; null means no
        // result yet.
        final Object[] outcome = {null};
        new UploadOssHelper().uploadObject("video", "key-id", "key-secret", "sts-token", model, new IUploadCallBack() {
            @Override
            public void onStart(UploadModel m) {
            }

            @Override
            public void onProgress(UploadModel m, long currentSize, long totalSize) {
                total[0] = totalSize;
            }

            @Override
            public void onSuccess(UploadModel m) {
                outcome[0] = m.getOssFilePath();
            }

            @Override
            public void onFailure(UploadModel m, Exception e) {
                outcome[0] = e;
            }

            @Override
            public void onStopAllUpload(List<UploadModel> list) {
            }
        });
        // Up to 100 rounds of 100 ms of looper time plus a 100 ms real sleep, about ten seconds
        // before giving up.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }

        // If the upload failed, outcome holds an Exception and this cast throws, which fails the
        // test.
        String url = (String) outcome[0];
        assertEquals(url, model.getOssFilePath());
        assertTrue(url, url.startsWith(UploadOssHelper.endpoint + "/video/"));
        assertTrue(url, url.endsWith(".mp4"));
        // The success comes from the server's answer to the PUT of every byte.
        assertEquals(bytes.length, total[0]);
    }

    @Test
    public void anUnreachableEndpointReportsTheFailure() throws Exception {
        // With server stopped, the endpoint cannot be reached, so the upload has to fail.
        server.stop();
        File file = File.createTempFile("cover", ".jpg");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        UploadModel model = new UploadModel();
        model.setLocalFilePath(file.getAbsolutePath());
        final Object[] outcome = {null};
        new UploadOssHelper().uploadObject("image", "key-id", "key-secret", "sts-token", model, new IUploadCallBack() {
            public void onStart(UploadModel m) {}
            public void onProgress(UploadModel m, long currentSize, long totalSize) {}
            public void onSuccess(UploadModel m) { outcome[0] = m; }
            public void onFailure(UploadModel m, Exception e) { outcome[0] = e; }
            public void onStopAllUpload(List<UploadModel> list) {}
        });
        // Up to 300 rounds, about 30 seconds of real time, before giving up.
        for (int i = 0; i < 300 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(String.valueOf(outcome[0]), outcome[0] instanceof Exception);
        // The model's URL stays null when the upload fails.
        assertNull(model.getOssFilePath());
    }
}
