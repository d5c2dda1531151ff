/*
 * Exercises the app-update flow from the main screen: start signs in and opens MainActivity with
 * the "index" extra 2, and its start asks server for a version and shows the update dialog. One
 * test follows the download button into a ProgressDialog, then checks what is left on disk and
 * that no activity is started afterwards. The other drives MainPresenter.checkVersional directly
 * through offer, with a MainModle that answers a fixed version 99, to compare the cancel button of
 * an optional update with that of a forced one. In the forced case the JVM security manager is
 * replaced around the click, so System.exit becomes an exception the test can catch.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.model.VersionModel;
import com.nortenia.android.presenter.MainPresenter;
import com.nortenia.android.presenter.modle.MainModle;
import com.nortenia.android.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.security.Permission;

import io.reactivex.Observable;

/**
 * J49: the main screen's start finds the stand-in's newer version, the update dialog downloads
 * the APK into the app's cache, and the package check refuses the stand-in's unsigned
 * placeholder; a forced update can't be cancelled into the app.
 */
public class UpdateJobsTest extends AppTest {

    private MainActivity start() {
        // Signs in first, so the main screen opens for a signed-in user.
        signIn("13800000001", "123456");
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
    }

    @Test
    public void j49_aNewerVersionIsDownloadedAndAForeignPackageIsRefused() throws Exception {
        MainActivity main = start();
        // The version check runs asynchronously, so the test waits for a dialog to appear before
        // reading it.
        awaitMainLooper(() -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.new_version), ((TextView) update.findViewById(R.id.live_topic)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.describe)).getText().toString().contains("2"));

        // another app's file of that name in shared storage is neither written nor removed
        File shared = new File(Environment.getExternalStorageDirectory(), "new_version.apk");
        // Three marker bytes at the shared-storage path named new_version.apk let the end of the
        // test show that this file was left exactly as written.
        shared.getParentFile().mkdirs();
        Files.write(shared.toPath(), new byte[]{1, 2, 3});
        update.findViewById(R.id.issue).performClick();
        // Clicking the download button makes a progress dialog the latest dialog.
        ProgressDialog download = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(download.isShowing());
        // The download runs off the main thread, and the closing of this dialog signals that it
        // has ended.
        awaitMainLooper(() -> !download.isShowing());

        assertFalse(download.isShowing());
        // No new_version.apk is left in the cache directory, the shared file still holds its three
        // bytes, and no activity was started.
        assertFalse(new File(main.getCacheDir(), "new_version.apk").exists());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(shared.toPath()));
        assertNull(app.getNextStartedActivity());
    }

    @Test
    public void j49_onlyAForcedUpdatesCancelEndsTheApp() throws Exception {
        MainActivity main = start();
        Dialog optional = offer(main, "false");
        // An optional update's cancel just closes the dialog and leaves the app running.
        optional.findViewById(R.id.cancel).performClick();
        assertFalse(optional.isShowing());

        Dialog forced = offer(main, "true");
        SecurityManager before = System.getSecurityManager();
        // checkPermission is overridden to allow everything, so other checks, including restoring
        // the old manager in finally, still pass; only checkExit throws, with the exit status in
        // its message.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            forced.findViewById(R.id.cancel).performClick();
            fail("a forced update's cancel must end the app");
        } catch (SecurityException e) {
            // "exit 0" shows that the forced update's cancel called System.exit with status 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the previous manager keeps later tests in the same JVM from having their
            // exits blocked.
            System.setSecurityManager(before);
        }
    }

    /** The update dialog for version 99 as MainPresenter shows it for a server answer. */
    private static Dialog offer(MainActivity main, String force) {
        // Gson builds the answer from JSON with versionCode 99 and the given forceUpdate string,
        // so "true" and "false" select the two kinds of dialog.
        VersionModel answer = new Gson().fromJson("{\"code\":0,\"data\":{\"versionCode\":\"99\",\"packagePath\":"
                + "\"http://127.0.0.1/apk/x.apk\",\"forceUpdate\":\"" + force + "\",\"description\":\"v99\"}}", VersionModel.class);
        // The anonymous MainModle returns that answer through Observable.just instead of using the
        // network, so the presenter's dialog logic runs on a known input.
        new MainPresenter(main, new MainModle() {
            @Override
            public Observable<VersionModel> checkVersional() {
                return Observable.just(answer);
            }
        }).checkVersional(main);
        // Idling the main looper lets the presenter's result reach the screen before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }
}
