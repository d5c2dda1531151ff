package com.nortenia.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.app.Constants;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.upload.UploadOssHelper;
import com.nortenia.android.presenter.modle.LoginPasswordModle;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.reactivex.plugins.RxJavaPlugins;

import server.Backend;

/**
 * What every job test shares: the stand-in backend on a free port with the app pointed at it
 * through Constants.baseHttp (uploads through UploadOssHelper.endpoint), the permissions a user grants, and waiting for the backend's replies.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Backend server;
    protected ShadowApplication app;
    /** What a reply's callback threw on the main thread, which ends the app on a device; RxJava hands it on to here. */
    protected final List<Throwable> crashes = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        RxJavaPlugins.setErrorHandler(crashes::add);
        server = Backend.start(0);
        Constants.baseHttp = "http://127.0.0.1:" + server.port();
        UploadOssHelper.endpoint = Constants.baseHttp;
        BaseRetrofitClient.getInstance().init();
        app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        while (app.getNextStartedActivity() != null) {
            // screens the application opened at its own start are not the test's
        }
    }

    @After
    public void stopBackend() {
        server.stop();
        RxJavaPlugins.reset();
    }

    /** Runs the steps while the backend holds back its replies (it logs each call under this lock first). */
    protected void beforeTheReplies(Runnable steps) {
        synchronized (ReflectionHelpers.<Object>getField(server, "calls")) {
            steps.run();
        }
    }

    /** Lets the replies already sent reach the main looper, and checks that none of their callbacks threw. */
    protected void assertRepliesLandWithoutACrash() throws InterruptedException {
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), crashes);
    }

    /** The next screen the app started, which must be {@code expected}. */
    protected Intent next(Class<?> expected) {
        Intent intent = app.getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Lets the backend's replies, which arrive on other threads, reach the main looper. */
    protected static void awaitMainLooper(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The list's row at the position, laid out as the screen shows it. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The swipe player, opened by a tap on the first card of the found tab's wall. */
    protected MatchActivity swipePlayerFromTheFoundTab() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        RecyclerView wall = main.getSupportFragmentManager().findFragmentByTag("found_fragment").getView().findViewById(R.id.recyclerview);
        awaitMainLooper(() -> wall.getAdapter().getItemCount() > 1);
        row(wall, 0).findViewById(R.id.iv_cover).performClick();
        return Robolectric.buildActivity(MatchActivity.class,
                next(MatchActivity.class)).setup().get();
    }

    /** A finger's tap: only on a view that is shown, and, unlike performClick, only a clickable one reacts. */
    protected static void tap(View view) {
        assertTrue("not shown", view.isShown());
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger drags the scroll view's content up, again and again, until it moves no further. */
    protected static void scrollToEnd(View scroll) {
        int y = -1;
        while (y != scroll.getScrollY()) {
            y = scroll.getScrollY();
            long t = SystemClock.uptimeMillis();
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
            for (int step = 1; step <= 10; step++) {
                scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * step, MotionEvent.ACTION_MOVE, 10, 300 - 25 * step, 0));
            }
            scroll.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 50, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** As awaitMainLooper, with the main looper's clock moving on, for screens that post delayed loads. */
    protected static void awaitClock(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        }
    }

    /** Signs in one of the backend's seed users the way the password screen's presenter does. */
    protected static LoginBean signIn(String user, String password) {
        LoginBean bean = new LoginPasswordModle().loginForPassword(user, password, "mobile", "").blockingFirst();
        AccountManager.getInstance().saveAccountInfoFormModel(bean.data);
        return bean;
    }
}
