package com.nortenia.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.nortenia.android.app.Constants;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.upload.UploadOssHelper;
import com.nortenia.android.ui.activity.BlackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;

import server.Backend;

/**
 * The app's start on this machine, not a test: Robolectric is the host. It starts the stand-in
 * backend (stubs/server), points the app at it through Constants.baseHttp, grants the permissions
 * the user would grant, launches the launcher activity BlackActivity and starts every screen the
 * app asks for until none follows for a few seconds, then prints the screen on top.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend server = Backend.start(0);
        try {
            Constants.baseHttp = "http://127.0.0.1:" + server.port();
            UploadOssHelper.endpoint = Constants.baseHttp;
            BaseRetrofitClient.getInstance().init();
            System.out.println("Stand-in backend on " + Constants.baseHttp);
            ShadowApplication host = shadowOf(RuntimeEnvironment.getApplication());
            host.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
            for (Intent i; (i = host.getNextStartedActivity()) != null; ) {
                System.out.println("Started by the application itself: " + i.getComponent().getShortClassName());
            }
            Activity shown = Robolectric.buildActivity(BlackActivity.class).setup().get();
            for (int quiet = 0; quiet < 20; quiet++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(100);
                Intent next = host.getNextStartedActivity();
                if (next != null) {
                    System.out.println("-> " + next.getComponent().getShortClassName());
                    shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(Activity.class), next).setup().get();
                    quiet = 0;
                }
            }
            StringBuilder screen = new StringBuilder(shown.getClass().getSimpleName());
            if (shown instanceof FragmentActivity) {
                for (Fragment f : ((FragmentActivity) shown).getSupportFragmentManager().getFragments()) {
                    if (f.isVisible()) screen.append(" / ").append(f.getClass().getSimpleName());
                }
            }
            System.out.println(shown.isFinishing() ? "The app closed after " + screen : "Screen shown: " + screen);
        } finally {
            server.stop();
        }
    }
}
