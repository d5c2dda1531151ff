/*
 * Drives the notice list, the settings screen, the feedback editor and the web page screen through
 * Robolectric, checking both what each screen shows or starts and what the server recorded. Each
 * test builds its own activity with setup(), clicks its views, then waits on the looper or clock
 * before asserting, because server replies arrive asynchronously. Screens that open other screens
 * are checked through the Intent that next returns, without running the target. The feedback
 * editor is the one target that is actually launched, and it gets the captured Intent so it
 * receives the same extras.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.app.Constants;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.NotificationActivity;
import com.nortenia.android.ui.activity.SettingActivity;
import com.nortenia.android.ui.activity.SettingEditorialsActivity;
import com.nortenia.android.ui.activity.WebviewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

/** J39 (system notifications), J43 (settings), J44 (feedback) and J45 (web pages). */
public class SettingsJobsTest extends AppTest {

    @Test
    public void j39_theNoticeListShowsTheServersNoticesAndMarksThemRead() throws Exception {
        signIn("13800000001", "123456");
        NotificationActivity notices = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.recycler_notity);
        // The list fills only after the server reply is bound, so the test waits on the clock
        // until at least one row exists before reading the first title.
        awaitClock(() -> list.getChildCount() > 0);
        assertEquals("欢迎 / Welcome", ((TextView) list.getChildAt(0).findViewById(R.id.tv_notify_title)).getText().toString());
        // Reads the notices straight from the API rather than from the adapter, so the read flag
        // reflects the server's state after the screen loaded.
        ApiServices api = BaseRetrofitClient.getInstance().create(ApiServices.class);
        String url = "growAlong/v1/api/index/getSysMsgList";
        // The notice is marked read only after the list loads, so this polls until the first
        // notice's msgReadStatus turns "1" before asserting on a fresh fetch.
        awaitMainLooper(() -> "1".equals(api.getSysMsgList(url).blockingFirst().data.getSysMsgList().get(0).getMsgReadStatus()));
        assertEquals("1", api.getSysMsgList(url).blockingFirst().data.getSysMsgList().get(0).getMsgReadStatus());
    }

    @Test
    public void j43_settingsOpenFeedbackAndTheTwoPages() {
        signIn("13800000001", "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_feedbook).performClick();
        // The 0 default makes a missing type extra fail instead of passing by accident; the
        // feedback row must send 3.
        assertEquals(3, next(SettingEditorialsActivity.class).getIntExtra("type", 0));
        settings.findViewById(R.id.ll_privacy1).performClick();
        // Each privacy row is checked right after its own click, which pairs each URL with the row
        // that started it.
        assertEquals(Constants.baseHttp + "/privacyPolicy_zh.html", next(WebviewActivity.class).getStringExtra("url"));
        settings.findViewById(R.id.ll_privacy2).performClick();
        assertEquals(Constants.baseHttp + "/userAgreement_zh.html", next(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void j44_feedbackReachesTheServerAndTheFieldClears() throws Exception {
        signIn("13800000001", "123456");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_feedbook).performClick();
        Intent open = next(SettingEditorialsActivity.class);
        // Launching with the captured Intent gives the editor the same type extra the settings
        // screen set.
        SettingEditorialsActivity editor = Robolectric.buildActivity(SettingEditorialsActivity.class, open).setup().get();
        EditText field = editor.findViewById(R.id.edit_editorilas_confirm);
        tap(editor.findViewById(R.id.btn_editorilas_confirm)); // the empty field sends nothing
        field.setText("The topic page is great");
        tap(editor.findViewById(R.id.btn_editorilas_confirm));
        // The success toast appears only after the server replies, so the test waits for it before
        // checking that the field was cleared.
        awaitMainLooper(() -> editor.getString(R.string.feed_success).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(editor.getString(R.string.feed_success), ShadowToast.getTextOfLatestToast());
        assertEquals("", field.getText().toString());
        // A single record also shows that the earlier tap on the empty field stored nothing.
        assertEquals(Collections.singletonList("The topic page is great"), server.records("feedback"));

        // feedback sent on the way out reaches the server, and its reply finds the screen gone
        ActivityController<SettingEditorialsActivity> left = Robolectric.buildActivity(SettingEditorialsActivity.class, open).setup();
        ((EditText) left.get().findViewById(R.id.edit_editorilas_confirm)).setText("Sent on the way out");
        // The tap and the full pause, stop and destroy run together, so the editor is gone before
        // its request is answered.
        beforeTheReplies(() -> {
            tap(left.get().findViewById(R.id.btn_editorilas_confirm));
            left.pause().stop().destroy();
        });
        // A second record means the request made just before destroy was still sent; the next
        // check covers its late reply reaching a destroyed screen.
        awaitMainLooper(() -> server.records("feedback").size() == 2);
        assertRepliesLandWithoutACrash();
    }

    @Test
    public void j45_theWebPageLoadsTheServersPageAndBackGoesThroughItsHistory() throws Exception {
        // The page is fetched directly first, so a failure here points at the server rather than
        // the WebView.
        String url = Constants.baseHttp + "/privacyPolicy_zh.html";
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = page.getInputStream()) {
            assertEquals(200, page.getResponseCode());
            // A read of 0 or more means the body has at least one byte; -1 would mean an empty
            // page.
            assertTrue(in.read() >= 0);
        }
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        // Robolectric's WebView does not render, so the shadow is used to read the last loaded URL
        // and to force what canGoBack reports.
        ShadowWebView view = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals(url, view.getLastLoadedUrl());
        view.setCanGoBack(true);
        // With history available, back must be consumed by exactly one goBack call and leave the
        // activity open.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, view.getGoBackInvocations());
        assertFalse(web.isFinishing());
        // With no history, a key down followed by a tracked key up makes up a full back press,
        // which must finish the activity.
        view.setCanGoBack(false);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        web.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING));
        assertTrue(web.isFinishing());
    }
}
