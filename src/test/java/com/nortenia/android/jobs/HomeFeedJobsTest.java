/*
 * Runs the home tab as the 13800000001 account against the backend. home() signs in, opens
 * MainActivity on index 0, waits for six feed items and stores the activity in main. The tests act
 * on feed rows: paging on by a drag, liking, opening the player, reporting and blocking. They then
 * check both the views and what the server recorded through server.calls() and server.messages().
 * The inbox test also switches to the interactions list and advances the main looper to see the
 * gift badge hide after a row is opened.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * J14 (the friends' feed on the home tab), J15 (the interactions inbox and its badges) and J41
 * (report or block from a feed row), signed in as Amy, from MainActivity's home tab.
 */
public class HomeFeedJobsTest extends AppTest {

    /**
     * Set by home(); tests read it only after calling home().
     */
    private MainActivity main;

    /** Amy's home tab with the feed loaded: Ben's like of her video, Ben's two vlogs, her two. */
    private RecyclerView home() throws Exception {
        signIn("13800000001", "123456");
        main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 0)).setup().get();
        RecyclerView feed = main.findViewById(R.id.recycler_dt);
        // Waits for the first load of six items before any row is read.
        awaitMainLooper(() -> feed.getAdapter().getItemCount() == 6);
        return feed;
    }

    @Test
    public void j14_theFeedShowsFriendsStoriesPagesOnAndACoverOpensThePlayer() throws Exception {
        RecyclerView feed = home();
        assertEquals("本", ((TextView) row(feed, 1).findViewById(R.id.name)).getText().toString());

        row(feed, 5);
        long t = SystemClock.uptimeMillis();
        // A hand-built drag: down at y 900, a move to y 500 after 100 ms, then up, so the feed
        // scrolls by 400 pixels through its own touch handling.
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 900, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 500, 0));
        feed.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, 500, 0));
        // Waits for any call under /norteNia/, the prefix of the feed's paging request.
        awaitMainLooper(() -> server.calls().stream().anyMatch(c -> c.startsWith("/norteNia/")));
        // The next request is page 2 of size 10 with hasMore=false; the call list is the assertion
        // message, so a failure shows what was requested instead.
        assertTrue(server.calls().toString(), server.calls().contains("/norteNia/v1/api/index/getFriendFeedList?pageNo=2&pageSize=10&hasMore=false"));

        row(feed, 1).findViewById(R.id.img_video_bg).performClick();
        Intent play = next(VlogPlayActivity.class);
        // Row 1 is the 13800000002 account's, and that id is passed to the player as userId.
        assertEquals(String.valueOf(server.userId("13800000002")), play.getStringExtra("userId"));
    }

    @Test
    public void j14_aLikeOnAFeedRowIsCountedAndTurnsTheHeart() throws Exception {
        RecyclerView feed = home();
        // Liking row 1 turns its heart to icon_home_liked and stores a "vote_video" message
        // between the two accounts.
        row(feed, 1).findViewById(R.id.linear_like).performClick();
        awaitMainLooper(() -> shadowOf(row(feed, 1).findViewById(R.id.img_like).getBackground()).getCreatedFromResId()
                == R.mipmap.icon_home_liked);
        assertEquals(R.mipmap.icon_home_liked,
                shadowOf(row(feed, 1).findViewById(R.id.img_like).getBackground()).getCreatedFromResId());
        assertTrue(server.messages("13800000001", "13800000002").contains("vote_video"));
    }

    /** The row "Ben liked your video" stands for a like of Amy's own video, and opens it with Ben. */
    @Test
    public void j16_aLikeRowIsAFriendsLikeOfAnOwnVideoAndOpensItWithTheFriend() throws Exception {
        signIn("13800000002", "123456");
        // Before the feed loads, the 13800000002 account likes the first vlog of 13800000004; the
        // feed still holds six items.
        BaseRetrofitClient.getInstance().create(ApiServices.class).addVideoLike(server.vlogs("13800000004").get(0)).blockingFirst();
        RecyclerView feed = home();
        assertEquals(6, feed.getAdapter().getItemCount());
        // video_zan formatted with the liker's name is the text the like row shows in msg_type.
        String liked = main.getString(R.string.video_zan, "本");
        int i = 0;
        // Scans rows from the top until one shows that text.
        while (!liked.equals(((TextView) row(feed, i).findViewById(R.id.msg_type)).getText().toString())) {
            i++;
        }
        row(feed, i).findViewById(R.id.img_video_bg).performClick();
        Intent play = next(VlogPlayActivity.class);
        assertEquals(String.valueOf(server.userId("13800000002")), play.getStringExtra("userId"));
        // The opened video must be one of 13800000001's own vlogs, although the userId extra is
        // the liker's.
        assertTrue(server.vlogs("13800000001").contains(play.getIntExtra("videoId", 0)));
    }

    @Test
    public void j15_badgesCountUnreadAndOpeningAFriendsRowReadsIt() throws Exception {
        home();
        TextView gifts = main.findViewById(R.id.tv_gift_num);
        // The gift badge counts one unread gift.
        awaitMainLooper(() -> "1".equals(gifts.getText().toString()));
        assertEquals("1", gifts.getText().toString());
        // The friend-request badge is shown and the cheer badge hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_friend_request_num).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_cheer_num).getVisibility());

        main.findViewById(R.id.tv_tab_hd).performClick();
        RecyclerView inbox = main.findViewById(R.id.recycler_hd);
        // The interactions list holds four items once loaded.
        awaitMainLooper(() -> inbox.getAdapter().getItemCount() == 4);
        View ben = row(inbox, 1);
        assertEquals(R.mipmap.icon_home_msg_zanun, shadowOf(ben.findViewById(R.id.img_status).getBackground()).getCreatedFromResId());
        ben.findViewById(R.id.rel_chat_en).performClick();
        assertEquals(String.valueOf(server.userId("13800000002")), next(FriendLogActivity.class).getStringExtra("userId"));

        // Advances the main looper by one second, so that work posted with a delay after opening
        // the row can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitMainLooper(() -> gifts.getVisibility() == View.GONE);
        assertEquals(View.GONE, gifts.getVisibility());
    }

    @Test
    public void j41_aReportIsStoredAndABlockTakesTheFriendOutOfTheFeed() throws Exception {
        RecyclerView feed = home();
        row(feed, 1).findViewById(R.id.img_more).performClick();
        // In the row's more dialog, openCamera is the report choice, going by the "report" message
        // it stores.
        ShadowDialog.getLatestDialog().findViewById(R.id.openCamera).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.edit)).setText("rude words");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        awaitMainLooper(() -> main.getString(R.string.flag_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(main.getString(R.string.flag_ok), ShadowToast.getTextOfLatestToast());
        // The report is stored with its typed text, as "report rude words".
        assertTrue(server.messages("13800000001", "13800000002").contains("report rude words"));

        row(feed, 1).findViewById(R.id.img_more).performClick();
        // openPhones is the block choice: it stores "blacklist" and drops the row.
        ShadowDialog.getLatestDialog().findViewById(R.id.openPhones).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // The blocked friend's row leaves the feed, taking it from six items to five.
        awaitMainLooper(() -> feed.getAdapter().getItemCount() == 5);
        assertTrue(server.messages("13800000001", "13800000002").contains("blacklist"));
        assertEquals(5, feed.getAdapter().getItemCount());
    }
}
