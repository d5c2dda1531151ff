/*
 * Checks the social actions of the video player against server: what the player shows when it
 * opens, likes, cheers, gifts, the swipe player reached from the found tab, and when a like or a
 * gift is not offered. play signs in the viewer and opens VlogPlayActivity with the poster's user
 * id and the video id. It returns only once the name field has text, so each test starts from a
 * loaded player. Outcomes are read both from the server's records (likers, messages, coins,
 * friendStatus, calls) and from the screen, where background compares an image view's drawable by
 * the resource id it was created from.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.ui.activity.MatchActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * J16–J19 on the Vlog player (watch, like, cheer, gift) and J23 (the full-screen swipe player),
 * signed in as Amy, each against the stand-in backend.
 */
public class VideoSocialJobsTest extends AppTest {

    /**
     * The two phone numbers used to sign in; the tests pair them as viewer and poster.
     */
    private static final String AMY = "13800000001", BEN = "13800000002";

    /** The player as VlogPlayActivity.startThis opens it for the poster's video, once its info arrived. */
    private VlogPlayActivity play(String viewer, String poster, int videoId) throws Exception {
        // The viewer signs in with the password the tests use for every account.
        signIn(viewer, "123456");
        // The extras give the player the poster's numeric user id from server as a string, the
        // video id, canClickHeadView true and isVisi false.
        VlogPlayActivity screen = Robolectric.buildActivity(VlogPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VlogPlayActivity.class)
                        .putExtra("userId", String.valueOf(server.userId(poster))).putExtra("videoId", videoId)
                        .putExtra("canClickHeadView", true).putExtra("isVisi", false)).setup().get();
        TextView name = screen.findViewById(R.id.tv_name);
        // The poster's name is filled in only once the video info arrives, so a non-empty name
        // marks the player as ready.
        awaitMainLooper(() -> name.length() > 0);
        return screen;
    }

    private static int background(View view) {
        // Robolectric records which resource a drawable was created from, so icons can be compared
        // by resource id instead of by pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void j16_thePlayerShowsThePosterTheFriendshipAndTheCheers() throws Exception {
        // The poster's first video as server lists it.
        int video = server.vlogs(BEN).get(0);
        VlogPlayActivity screen = play(AMY, BEN, video);
        assertEquals("本", ((TextView) screen.findViewById(R.id.tv_name)).getText().toString());
        // When the viewer opens the poster's video, the follow icon shows icon_caihongpao_msg and
        // the like icon shows its not-yet-liked state.
        assertEquals(R.mipmap.icon_caihongpao_msg, background(screen.findViewById(R.id.img_follow_type)));
        assertEquals(R.mipmap.icon_home_info_like, background(screen.findViewById(R.id.img_like)));
        // Opening the player requests the video's cheer list.
        assertTrue(server.calls().contains("/growAlong/v1/api/videoCheer/getVideoCheerList"));
    }

    @Test
    public void j17_aLikeIsCountedAndTheHeartTurns() throws Exception {
        int video = server.vlogs(BEN).get(0);
        VlogPlayActivity screen = play(AMY, BEN, video);
        View like = screen.findViewById(R.id.img_like);
        like.performClick();
        // Both the server's record of the like and the icon's switch to the liked resource are
        // awaited before the asserts run.
        awaitMainLooper(() -> server.likers(video).contains(AMY));
        awaitMainLooper(() -> background(like) == R.mipmap.icon_home_info_liked);
        assertTrue(server.likers(video).contains(AMY));
        assertEquals(R.mipmap.icon_home_info_liked, background(like));
    }

    @Test
    public void j18_aCheerIsStoredAndScrollsInOverTheVideo() throws Exception {
        int video = server.vlogs(BEN).get(0);
        VlogPlayActivity screen = play(AMY, BEN, video);
        screen.findViewById(R.id.iv_video_help).performClick();
        // The wait ends when the latest message from viewer to poster starts with "video_cheer";
        // the cheer text is whatever follows "video_cheer " in that message.
        awaitMainLooper(() -> !server.messages(AMY, BEN).isEmpty() && server.messages(AMY, BEN).get(server.messages(AMY, BEN).size() - 1).startsWith("video_cheer"));
        String cheer = server.messages(AMY, BEN).get(server.messages(AMY, BEN).size() - 1).substring("video_cheer ".length());
        ViewGroup marquee = screen.findViewById(R.id.msgQuenView);
        awaitClock(() -> marquee.getChildCount() > 0);
        // The first row added to the marquee must show that same cheer text.
        assertEquals(cheer, ((TextView) marquee.getChildAt(0).findViewById(R.id.live_im_comes_tv)).getText().toString());
    }

    @Test
    public void j19_aGiftIsPaidMovedAndPlayed() throws Exception {
        int video = server.vlogs(BEN).get(0);
        VlogPlayActivity screen = play(AMY, BEN, video);
        screen.findViewById(R.id.linear_gift).performClick();
        awaitMainLooper(() -> ShadowDialog.getLatestDialog() != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The gift sheet shows a balance of 200 before anything is bought.
        assertEquals("200", ((TextView) sheet.findViewById(R.id.tv_yyq_num)).getText().toString());
        RecyclerView gifts = sheet.findViewById(R.id.recyclerView);
        // The gift in row 3 is picked, and the wait ends when a different dialog becomes the
        // latest one.
        row(gifts, 3).findViewById(R.id.linear_yyq).performClick();
        awaitMainLooper(() -> ShadowDialog.getLatestDialog() != sheet);
        // A balance of 190 after starting at 200 means 10 coins were charged, and a user_gift
        // message from viewer to poster records the gift.
        assertEquals(190, server.coins(AMY));
        assertTrue(server.messages(AMY, BEN).contains("user_gift"));
        // The sheet has closed, and the newer dialog is the one still showing.
        assertFalse(sheet.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void j23_aFoundCardOpensTheSwipePlayerWhereALikeAndAFollowReachTheServer() throws Exception {
        signIn(AMY, "123456");
        MatchActivity match = swipePlayerFromTheFoundTab();
        // The swipe player's first page matches the first entry of MyApplication.mPondList, and
        // the video id and poster id are taken from that entry.
        View page = row(match.findViewById(R.id.recyclerview), 0);
        int video = MyApplication.mPondList.get(0).getVideoInfo().getVideoId();
        String poster = MyApplication.mPondList.get(0).getUserInfo().getUserId();

        page.findViewById(R.id.img_like).performClick();
        page.findViewById(R.id.img_follow_type).performClick();
        // The like and the follow go out as separate requests; the wait covers both the like
        // recorded on the video and an attention call.
        awaitMainLooper(() -> server.likers(video).contains(AMY) && server.calls().contains("/growAlong/v1/api/friend/attention"));
        assertTrue(server.likers(video).contains(AMY));
        // The first card belongs to the account 13800000004, and after the follow server reports
        // friend status "2" between the viewer and that account.
        assertEquals(String.valueOf(server.userId("13800000004")), poster);
        assertEquals("2", server.friendStatus(AMY, "13800000004"));
    }

    @Test
    public void rules_aLikeIsSentOnlyWhenNotYetLikedAndOwnVideosHaveNoGift() throws Exception {
        // The first video of the AMY account, which BEN has already liked, is played here with BEN
        // as the viewer.
        int amysLikedByBen = server.vlogs(AMY).get(0);
        VlogPlayActivity screen = play(BEN, AMY, amysLikedByBen);
        // The liked icon shows at once, and because the viewer is not the poster, the gift entry
        // is visible.
        assertEquals(R.mipmap.icon_home_info_liked, background(screen.findViewById(R.id.img_like)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.linear_gift).getVisibility());
        screen.findViewById(R.id.img_like).performClick();
        // Half a second of main-looper time would let a request go out, yet no addVideoLike call
        // is made, so an already-liked video is not liked again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(server.calls().contains("/growAlong/v1/api/video/addVideoLike"));

        // The same video opened by its own poster hides the gift entry.
        VlogPlayActivity own = play(AMY, AMY, amysLikedByBen);
        assertEquals(View.GONE, own.findViewById(R.id.linear_gift).getVisibility());
    }
}
