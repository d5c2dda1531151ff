/*
 * Runs the recording screens with Robolectric and follows each take to the server. A recorder
 * activity is built and its record button or own timers are driven by advancing the main looper's
 * clock. The SendVideoActivity intent it produces is then sent through the app's publish path.
 * savedVideo waits for the server's last saved video to point at the upload endpoint, then checks
 * who uploaded it and that both the file and the cover arrived. The @Before method signs in as the
 * first account and keeps its id in amy, which savedVideo compares with the saved userId.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.FriendUserBean;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.net.retrofit.upload.UploadOssHelper;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.GuideVideoPlayActivity;
import com.nortenia.android.ui.activity.GuideVideoPrepareActivity;
import com.nortenia.android.ui.activity.GuideVideoRecordActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchingActivity;
import com.nortenia.android.ui.activity.MatchingVideoRecordActivity;
import com.nortenia.android.ui.activity.RecordSelfIntroActivity;
import com.nortenia.android.ui.activity.SendVideoActivity;
import com.nortenia.android.ui.activity.TopicActivity;
import com.nortenia.android.ui.activity.TopicRecordActivity;
import com.nortenia.android.ui.activity.VideoPlayLocalActivity;
import com.nortenia.android.ui.dialog.CommonAffirmDialog;
import com.nortenia.android.ui.dialog.SendToInfoDialog;
import com.nortenia.android.ui.widget.tag.TagListView;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.tencent.ugc.TXRecordCommon;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * J9, J10, J12, J21 and J24's recording: the stand-in camera records, and the app's own publish path
 * (getOSSToken, the OSS upload of cover and video, saveVideoV2) brings the take to the stand-in backend.
 */
public class RecordJobsTest extends AppTest {

    /**
     * Kept as an int so that, once boxed, it equals an Integer userId in the saved video map.
     */
    private int amy;

    @Before
    public void signInAsAmy() {
        signIn("13800000001", "123456");
        // getUserId gives a string, and parseInt throws if that string is not a decimal number.
        amy = Integer.parseInt(AccountManager.getUserId(RuntimeEnvironment.getApplication()));
    }

    private static void pass(long ms) {
        // idleFor moves the main looper's clock forward and runs what falls due. No real time
        // passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Lets time pass on the main looper until {@code done}, for replies and timers both. */
    private static void until(BooleanSupplier done) throws InterruptedException {
        // The assertion makes the test fail right here if the condition still doesn't hold once
        // the wait ends.
        awaitClock(done);
        assertTrue(done.getAsBoolean());
    }

    private static Intent screen(Class<?> activity) {
        return new Intent(RuntimeEnvironment.getApplication(), activity);
    }

    private static ActivityController<MainActivity> recordTab() {
        // Index 1 opens MainActivity on the record tab, which carries its own record button.
        return Robolectric.buildActivity(MainActivity.class, screen(MainActivity.class).putExtra("index", 1)).setup();
    }

    /** A take of {@code ms} with the screen's record button; the preview screen it opens comes back. */
    private Intent recordTake(Activity screen, long ms) throws InterruptedException {
        // The first tap starts the take, and advancing the clock by ms gives it that length.
        screen.findViewById(R.id.compose_record_btn).performClick();
        pass(ms);
        Thread.sleep(250); // the button ignores a second tap within 200 ms
        screen.findViewById(R.id.compose_record_btn).performClick();
        // A further 100 ms lets the stop's result be posted, which starts the preview.
        pass(100);
        return next(SendVideoActivity.class);
    }

    /** The chooser the preview screen's send button opens. */
    private static SendToInfoDialog chooser(SendVideoActivity send) {
        // Runs the main looper so the dialog fragment committed by the send tap is attached.
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is added with the empty tag; any other fragment under that tag would fail
        // this cast.
        return (SendToInfoDialog) send.getSupportFragmentManager().findFragmentByTag("");
    }

    /** The preview screen, with its send button tapped. */
    private static SendVideoActivity send(Intent preview) {
        SendVideoActivity send = Robolectric.buildActivity(SendVideoActivity.class, preview).setup().get();
        // Taps send right after setup; callers then read the chooser, or wait for the publish.
        send.findViewById(R.id.send_to).performClick();
        return send;
    }

    /** The video this test uploaded, once saved: its cover and its file reached the backend. */
    private Map<String, Object> savedVideo() throws InterruptedException {
        // lastVideo may still be an earlier entry, so the wait is for one whose videoUrl starts
        // with the upload endpoint.
        awaitMainLooper(() -> String.valueOf(server.lastVideo().get("videoUrl")).startsWith(UploadOssHelper.endpoint));
        Map<String, Object> video = server.lastVideo();
        // The map itself is the failure message, so a wrong entry is shown in full.
        assertTrue(video.toString(), String.valueOf(video.get("videoUrl")).startsWith(UploadOssHelper.endpoint + "/video/"));
        assertEquals(amy, video.get("userId"));
        // The server returns the bytes uploaded under that URL, so null means the file never
        // arrived.
        byte[] file = server.uploaded((String) video.get("videoUrl"));
        assertNotNull(file);
        // Bytes 4 to 7 of an MP4 file read ftyp, which shows a real video was uploaded and not an
        // empty file.
        assertEquals("ftyp", new String(file, 4, 4));
        // The cover image named in videoImg must have been uploaded as well.
        assertNotNull(server.uploaded((String) video.get("videoImg")));
        return video;
    }

    @Test
    public void j9_theOnboardingRecordsItselfUploadsTheIntroAndMatchesIntoHome() throws Exception {
        // Only setup is needed; with sixteen seconds of clock the screen records and finishes with
        // no tap.
        Robolectric.buildActivity(MatchingVideoRecordActivity.class).setup();
        pass(1000 + 15000);
        Intent matching = next(MatchingActivity.class);
        assertEquals("self_intro", savedVideo().get("sendType"));

        Robolectric.buildActivity(MatchingActivity.class, matching).setup();
        // After 6.5 seconds on the matching screen the app moves on to MainActivity with index 0.
        pass(6500);
        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void j10_theHelpVideoPlaysThenTheIntroIsRecordedFromThePersonalCenter() throws Exception {
        // Every media source reports a 2000 ms duration, so the help video completes within the
        // clock advanced by until.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        VideoPlayLocalActivity help = Robolectric.buildActivity(VideoPlayLocalActivity.class).setup().get();
        // The help screen sets this preference key once the video has been watched.
        until(() -> SharedPreferencesUtils.getBoolean("has_read_intro_self_video1"));
        help.findViewById(R.id.skip).performClick();
        next(MatchingActivity.class);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, screen(MainActivity.class).putExtra("index", 3)).setup().get();
        main.findViewById(R.id.tv_go_record).performClick();
        Intent record = next(RecordSelfIntroActivity.class);
        Activity recorder = Robolectric.buildActivity(RecordSelfIntroActivity.class, record).setup().get();
        // A 6000 ms take is long enough to avoid the short-take result that a 3000 ms take gets.
        send(recordTake(recorder, 6000));
        Map<String, Object> video = savedVideo();
        assertEquals("self_intro", video.get("sendType"));
        // Publishing starts the next screen only after the save, so the test waits for it.
        until(() -> app.peekNextStartedActivity() != null);
        assertEquals(3, next(MainActivity.class).getIntExtra("index", -1));
        // The account's video check status becomes 10 after an intro is sent.
        assertEquals("10", AccountManager.getInstance().getAccountInfo().getVideoCheckStatus());
        // The account keeps the uploaded intro's URL as its vcr URL.
        assertEquals(video.get("videoUrl"), AccountManager.getInstance().getAccountInfo().getVcrUrl());
    }

    @Test
    public void j21_aTakeOnTheRecordTabGoesUnderItsTopicToTheChosenFriend() throws Exception {
        MainActivity main = recordTab().get();
        main.findViewById(R.id.tv_topic_name).performClick();
        // The update dialog that MainActivity's start opens may come after the topic dialog.
        until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.findViewById(R.id.tagview) != null));
        // Takes the first dialog that has a tag view and taps its first tag.
        ShadowDialog.getShownDialogs().stream().map(d -> (TagListView) d.findViewById(R.id.tagview))
                .filter(tags -> tags != null).findFirst().get().getChildAt(0).performClick();
        Intent preview = recordTake(main, 6000);
        // The chosen topic travels to the preview in the newTagValue extra.
        String topic = preview.getStringExtra("newTagValue");

        SendToInfoDialog chooser = chooser(send(preview));
        ListView friends = chooser.getView().findViewById(R.id.listview);
        // The friend list's adapter is set only after the list arrives.
        until(() -> friends.getAdapter() != null);
        FriendUserBean ben = (FriendUserBean) friends.getAdapter().getItem(0);
        // getView with no convertView builds a fresh row, and clicking it selects the first
        // friend.
        friends.getAdapter().getView(0, null, friends).performClick();
        chooser.getView().findViewById(R.id.send).performClick();

        Map<String, Object> video = savedVideo();
        assertEquals("self_vlog", video.get("sendType"));
        assertEquals(topic, video.get("videoTag"));
        // friendIds holds just the chosen friend's id.
        assertEquals(Collections.singletonList(ben.getFriendUserId()), video.get("friendIds"));
        until(() -> app.peekNextStartedActivity() != null);
        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
    }

    @Test
    public void j12_theGameRepliesToTheFirstMatchedVideoAndMovesOnToTheNext() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // tv_matching on the found tab's player starts the game's preparation screen.
        tap(swipePlayerFromTheFoundTab().findViewById(R.id.tv_matching));
        Intent prepare = next(GuideVideoPrepareActivity.class);
        // The default is true, so only an explicit false extra passes.
        assertFalse(prepare.getBooleanExtra("isResigt", true));
        Robolectric.buildActivity(GuideVideoPrepareActivity.class, prepare).setup();
        pass(5000);
        Robolectric.buildActivity(GuideVideoPlayActivity.class, next(GuideVideoPlayActivity.class)).setup();
        until(() -> app.peekNextStartedActivity() != null);
        Intent record = next(GuideVideoRecordActivity.class);
        String[] ids = record.getStringArrayExtra("ids");
        // The size extra must match the number of ids passed.
        assertEquals(record.getIntExtra("size", 0), ids.length);

        Robolectric.buildActivity(GuideVideoRecordActivity.class, record).setup();
        // Sixteen seconds of clock let the game recorder record and finish on its own.
        pass(1000 + 15000);
        Map<String, Object> video = savedVideo();
        assertEquals("friend", video.get("sendType"));
        // The reply goes to the first matched video's user; the string id is turned into an
        // Integer to match the map.
        assertEquals(Collections.singletonList(Integer.valueOf(ids[0])), video.get("friendIds"));
        next(GuideVideoPlayActivity.class);
        // The game index moves to 1, so the next video is the following match.
        assertEquals(1, AccountManager.getGamevideoindex(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void j21_aTakeRecordedFromAFriendsLogGoesToThatFriendAndBackToTheLog() throws Exception {
        FriendUserBean ben = BaseRetrofitClient.getInstance().create(ApiServices.class)
                .getFriendUserList("growAlong/v1/api/user/getFriendUserList").blockingFirst().data.getFriendUserList().get(0);
        Activity log = Robolectric.buildActivity(FriendLogActivity.class, screen(FriendLogActivity.class)
                .putExtra("userId", "" + ben.getFriendUserId()).putExtra("headImgUrl", ben.getHeadImgUrl())
                .putExtra("eName", ben.geteName())).setup().get();
        // img_send opens the recorder for this friend.
        log.findViewById(R.id.img_send).performClick();
        Activity recorder = Robolectric.buildActivity(RecordSelfIntroActivity.class, next(RecordSelfIntroActivity.class)).setup().get();
        send(recordTake(recorder, 6000));

        Map<String, Object> video = savedVideo();
        assertEquals("friend", video.get("sendType"));
        assertEquals(Collections.singletonList(ben.getFriendUserId()), video.get("friendIds"));
        until(() -> app.peekNextStartedActivity() != null);
        Intent back = next(FriendLogActivity.class);
        // Returning to the log carries the same friend's id and name as extras.
        assertEquals("" + ben.getFriendUserId(), back.getStringExtra("userId"));
        assertEquals(ben.geteName(), back.getStringExtra("eName"));
    }

    @Test
    public void j24_aTakeRecordedFromATopicPageIsPublishedUnderThatTopic() throws Exception {
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                screen(TopicActivity.class).putExtra("tagId", 2).putExtra("tagValue", "travel")).setup().get();
        // Runs queued work so the page is bound before the drop button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        topic.findViewById(R.id.tv_drop).performClick();
        Activity recorder = Robolectric.buildActivity(TopicRecordActivity.class, next(TopicRecordActivity.class)).setup().get();
        // The chooser's preset send option is used as it stands, with no friend picked.
        chooser(send(recordTake(recorder, 6000))).getView().findViewById(R.id.send).performClick();

        Map<String, Object> video = savedVideo();
        assertEquals("self_vlog", video.get("sendType"));
        // The take is filed under the page's topic, not one picked on the record tab.
        assertEquals("travel", video.get("videoTag"));
        until(() -> app.peekNextStartedActivity() != null);
        assertEquals(0, next(MainActivity.class).getIntExtra("index", -1));
    }

    // ---- the rules the recording jobs rest on

    @Test
    public void recordTab_takesUnderFiveSecondsAreMarkedShortAndARunningTakeStopsItselfAtThirty() throws Exception {
        ActivityController<MainActivity> tab = recordTab();
        // A 3000 ms take is under the five-second minimum, so it comes back marked as too short.
        Intent shortTake = recordTake(tab.get(), 3000);
        assertEquals(TXRecordCommon.RECORD_RESULT_OK_LESS_THAN_MINDURATION, shortTake.getIntExtra("result", -1));

        tab.pause().resume(); // back from the preview, which starts the camera again
        // Waits out the button's 200 ms guard against a second tap before starting the next take.
        Thread.sleep(250);
        // A single tap with no second one, so only the recorder's own limit can end the take.
        tab.get().findViewById(R.id.compose_record_btn).performClick();
        // 31 seconds of clock passes the 30-second cap, so the recorder stops and starts the
        // preview by itself.
        pass(31000);
        Intent fullTake = next(SendVideoActivity.class);
        assertEquals(TXRecordCommon.RECORD_RESULT_OK, fullTake.getIntExtra("result", -1));
        long duration = fullTake.getLongExtra("duration", 0);
        // The reported duration must lie between 29990 and 30500 ms, allowing for timer rounding
        // around 30 s.
        assertTrue(String.valueOf(duration), duration >= 29990 && duration < 30500);
    }

    private static CommonAffirmDialog askedToDelete(SendVideoActivity send) {
        shadowOf(Looper.getMainLooper()).idle();
        // The delete confirmation is added under the empty tag.
        return (CommonAffirmDialog) send.getSupportFragmentManager().findFragmentByTag("");
    }

    @Test
    public void sendScreen_backAndCloseAskFirstAndOnlyAConfirmedLeaveDeletesTheTake() throws Exception {
        Intent preview = recordTake(recordTab().get(), 6000);
        // The take's file path comes in the preview intent, so its existence can be checked after
        // each answer.
        File take = new File(preview.getStringExtra("path"));
        SendVideoActivity send = Robolectric.buildActivity(SendVideoActivity.class, preview).setup().get();

        send.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Cancelling keeps both the screen and the file.
        askedToDelete(send).getView().findViewById(R.id.cancel).performClick();
        assertFalse(send.isFinishing());
        assertTrue(take.exists());

        send.findViewById(R.id.btn_close).performClick();
        // Only the confirmed close finishes the screen and deletes the take.
        askedToDelete(send).getView().findViewById(R.id.ok).performClick();
        assertTrue(send.isFinishing());
        assertFalse(take.exists());
    }

    @Test
    public void chooser_withNeitherOptionNorAFriendChosenSendsNothing() throws Exception {
        SendVideoActivity send = send(recordTake(recordTab().get(), 6000));
        SendToInfoDialog chooser = chooser(send);
        // With the preset cleared and no friend chosen, the chooser has nothing selected to send.
        chooser.getView().findViewById(R.id.linear_story).performClick(); // clears the preset "story"
        chooser.getView().findViewById(R.id.send).performClick();
        // Half a second of real time, then an idle, gives any wrongly started upload the chance to
        // show.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // The last saved video must not point at the upload endpoint, which shows no upload was
        // saved.
        assertFalse(String.valueOf(server.lastVideo().get("videoUrl")).startsWith(UploadOssHelper.endpoint));
        // Nothing was started and the preview stays open.
        assertNull(app.getNextStartedActivity());
        assertFalse(send.isFinishing());
    }
}
