/*
 * Sends push payloads to OpplePushMessageService as its "content" extra and checks which activity,
 * if any, each one starts and what it stores or shows. push clears previously started activities,
 * runs the service once and returns the next started intent, or null. Routing depends on both
 * clickType and data.type. Matching pairs open WebviewActivity, VideoPlayIntroduceActivity or
 * SysMsgActivity with extras from busData, while mismatched pairs and non-JSON open nothing. A
 * videoCheck with sendType self_intro updates the signed-in account's review status and reports
 * the result as a toast or as a dialog over the front screen.
 */
package com.nortenia.android.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountInfo;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.opplepush.OpplePushMessageService;
import com.nortenia.android.ui.activity.SysMsgActivity;
import com.nortenia.android.ui.activity.VideoPlayIntroduceActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.util.util.bean.SysMsgModleResule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/**
 * A data push from the OPPO service goes through OpplePushMessageHandler to PushMessageDispatcher,
 * which opens the screen that the message's type and click type name.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageDispatcherTest {

    /**
     * Robolectric's shadow of the application records the activities started from it, which push
     * reads.
     */
    private final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    private Intent push(String content) {
        // getNextStartedActivity removes the intent it returns, so looping until null empties the
        // queue and the intent returned afterwards belongs to this push only.
        while (app.getNextStartedActivity() != null) {
            // drop screens started before this push
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpplePushMessageService.class);
        intent.putExtra("content", content);
        // create followed by startCommand with flags 0 and start id 1 runs the service's handling
        // of the intent.
        Robolectric.buildService(OpplePushMessageService.class, intent).create().startCommand(0, 1);
        return app.getNextStartedActivity();
    }

    @Test
    public void eachMessageTypeOpensItsScreen() {
        Intent web = push("{\"title\":\"New lesson, today\",\"clickType\":\"web\",\"data\":{\"type\":\"course\","
                + "\"busData\":{\"clickUrl\":\"http://127.0.0.1/course/1\"}}}");
        // clickType web with type course opens the web screen at busData.clickUrl.
        assertEquals(WebviewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://127.0.0.1/course/1", web.getStringExtra("url"));

        Intent video = push("{\"clickType\":\"video\",\"data\":{\"type\":\"videoCheck\",\"busData\":"
                + "{\"sendType\":\"friend\",\"videoImg\":\"http://127.0.0.1/c.png\",\"videoUrl\":\"http://127.0.0.1/v.mp4\"}}}");
        // A videoCheck with sendType friend and clickType video opens the video screen, and
        // busData.videoImg arrives as the videoImgUrl extra.
        assertEquals(VideoPlayIntroduceActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v.mp4", video.getStringExtra("videoUrl"));
        assertEquals("http://127.0.0.1/c.png", video.getStringExtra("videoImgUrl"));

        Intent rec = push("{\"clickType\":\"video\",\"data\":{\"type\":\"videoRec\","
                + "\"busData\":{\"videoUrl\":\"http://127.0.0.1/r.mp4\"}}}");
        assertEquals(VideoPlayIntroduceActivity.class.getName(), rec.getComponent().getClassName());
        assertEquals("http://127.0.0.1/r.mp4", rec.getStringExtra("videoUrl"));

        Intent txt = push("{\"clickType\":\"txt\",\"data\":{\"type\":\"sysMsg\","
                + "\"busData\":{\"title\":\"Welcome\",\"description\":\"Hello\"}}}");
        // clickType txt with sysMsg passes busData to SysMsgActivity as a parcelable
        // SysMsgModleResule.
        assertEquals(SysMsgActivity.class.getName(), txt.getComponent().getClassName());
        SysMsgModleResule msg = txt.getParcelableExtra("SysMsgModleResule");
        assertEquals("Welcome", msg.getTitle());
    }

    @Test
    public void aSelfIntroReviewStoresItsStatusAndItsOutcomeIsTold() {
        // An empty AccountInfo counts as signed in here and gives the handler an account to
        // update.
        AccountManager.getInstance().saveAccountInfoFormModel(new AccountInfo()); // signed in
        push("{\"clickType\":\"none\",\"data\":{\"type\":\"videoCheck\",\"busData\":"
                + "{\"sendType\":\"self_intro\",\"videoCheckStatus\":\"20\",\"videoCheckStatusMsg\":\"ok\"}}}");
        assertEquals("20", AccountManager.getInstance().getAccountInfo().getVideoCheckStatus());
        // Status "20" is stored and reported with the self_intro_pass toast.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.self_intro_pass), ShadowToast.getTextOfLatestToast());

        push("{\"clickType\":\"none\",\"data\":{\"type\":\"videoCheck\",\"busData\":"
                + "{\"sendType\":\"friend\",\"videoCheckStatus\":\"31\"}}}");
        // A friend video's review leaves the stored self-intro status at "20".
        assertEquals("20", AccountManager.getInstance().getAccountInfo().getVideoCheckStatus());

        // a refusal is told in a dialog over the screen in front
        SysMsgActivity front = Robolectric.buildActivity(SysMsgActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SysMsgActivity.class).putExtra("SysMsgModleResule", new Gson().fromJson("{title:'Review'}", SysMsgModleResule.class))).setup().get();
        push("{\"clickType\":\"none\",\"data\":{\"type\":\"videoCheck\",\"busData\":"
                + "{\"sendType\":\"self_intro\",\"videoCheckStatus\":\"31\"}}}");
        // The refusal dialog appears only after the looper runs, so the looper is idled before the
        // test looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("31", AccountManager.getInstance().getAccountInfo().getVideoCheckStatus());
        // The dialog sits in the front activity's fragment manager under an empty tag, and its
        // content reads video_checking_failed.
        DialogFragment refusal = (DialogFragment) front.getSupportFragmentManager().findFragmentByTag("");
        assertEquals(front.getString(R.string.video_checking_failed),
                ((TextView) refusal.getView().findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void aMessageWithoutItsClickTypeOrAnUnknownTypeOpensNothing() {
        // Mismatched pairs, such as txt with course or web with playVideo, start no activity, and
        // neither does a body that is not JSON.
        assertNull(push("{\"clickType\":\"txt\",\"data\":{\"type\":\"course\",\"busData\":{\"clickUrl\":\"http://127.0.0.1/c\"}}}"));
        assertNull(push("{\"clickType\":\"web\",\"data\":{\"type\":\"playVideo\",\"busData\":{}}}"));
        assertNull(push("not json"));
    }
}
