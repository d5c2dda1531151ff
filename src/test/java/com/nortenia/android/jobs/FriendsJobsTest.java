/*
 * Covers the friends screens and the home inbox lists against the backend, signing in through
 * signIn and driving real activities. fromHome signs in as AMY, opens MainActivity on index 0,
 * taps an entry, builds the screen that tap started and waits for its list. ask sends a friendship
 * request through ApiServices.attention as the given user; j32 uses it to set up friendships
 * before the list is read. server answers the checks on stored state such as friend status,
 * messages and coins, so assertions cover the backend side as well as the views. The last three
 * tests bind adapters, or a presenter, directly with hand-built rows.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.model.FriendMsgListBean;
import com.nortenia.android.model.MsgCheerModel;
import com.nortenia.android.model.home.IndexMsgBean;
import com.nortenia.android.presenter.MsgCheerPresenter;
import com.nortenia.android.presenter.modle.CheerModle;
import com.nortenia.android.presenter.modle.MsgCheerModle;
import com.nortenia.android.ui.activity.FriendListActivity;
import com.nortenia.android.ui.activity.FriendLogActivity;
import com.nortenia.android.ui.activity.FriendRequestActivity;
import com.nortenia.android.ui.activity.GiftListActivity;
import com.nortenia.android.ui.activity.LikeListActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.RainbowCommentActivity;
import com.nortenia.android.ui.activity.StrangerFeedListActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.ui.adapter.FriendLogsAdapter;
import com.nortenia.android.ui.adapter.MsgGiftsAdapter;
import com.nortenia.android.ui.fragment.RainbowCommentFragment;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.service.ApiServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;

/**
 * J30–J37: friends, requests, the friend log and the home inbox lists (gifts, likes, cheers,
 * strangers), signed in as Amy and reached from the home tab's entries, against the backend.
 */
public class FriendsJobsTest extends AppTest {

    /**
     * Sign-in names of the four test accounts; server.userId maps each one to its numeric id.
     */
    private static final String AMY = "13800000001", BEN = "13800000002", CARA = "cara@example.com", DAN = "13800000004";

    /** Amy's home tab, the entry tapped, and the screen it opens with its list loaded. */
    private <T extends Activity> RecyclerView fromHome(int entry, Class<T> screen, int list) throws Exception {
        signIn(AMY, "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 0)).setup().get();
        main.findViewById(entry).performClick();
        // next(screen) gives the Intent the tap started; building the activity from it hands the
        // screen the extras the home tab passed.
        RecyclerView rows = Robolectric.buildActivity(screen, next(screen)).setup().get().findViewById(list);
        // Waits until the adapter is set and holds at least two items.
        awaitClock(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 1);
        return rows;
    }

    private static int background(View view) {
        // Compares the resource id the background drawable was created from, so a test can tell
        // which mipmap a button shows.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** user asks other for friendship through the app's own service, as user's follow button does. */
    private void ask(String user, String other) {
        signIn(user, "123456");
        // Both ids are passed as strings of the numeric ids server.userId gives.
        BaseRetrofitClient.getInstance().create(ApiServices.class)
                .attention(String.valueOf(server.userId(user)), String.valueOf(server.userId(other))).blockingFirst();
    }

    @Test
    public void j30_followingAStrangerFromTheirVideoSendsTheRequest() throws Exception {
        signIn(AMY, "123456");
        // Opens the first vlog of the DAN account while signed in as AMY.
        VlogPlayActivity screen = Robolectric.buildActivity(VlogPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VlogPlayActivity.class)
                        .putExtra("userId", String.valueOf(server.userId(DAN))).putExtra("videoId", server.vlogs(DAN).get(0))).setup().get();
        View follow = screen.findViewById(R.id.img_follow_type);
        // Waits for the follow state to load; the add icon is expected before any follow.
        awaitMainLooper(() -> background(follow) == R.mipmap.icon_caihongpao_add);
        assertEquals(R.mipmap.icon_caihongpao_add, background(follow));
        follow.performClick();
        awaitMainLooper(() -> background(follow) != R.mipmap.icon_caihongpao_add);
        // Following stores status "2" from AMY to DAN and "1" from DAN to AMY, and the button
        // turns to the message icon.
        assertEquals("2", server.friendStatus(AMY, DAN));
        assertEquals("1", server.friendStatus(DAN, AMY));
        assertEquals(R.mipmap.icon_caihongpao_msg, background(follow));
    }

    @Test
    public void j31_theFriendLogShowsTheTimelineAndSendsASmileAndAGift() throws Exception {
        signIn(AMY, "123456");
        FriendLogActivity screen = Robolectric.buildActivity(FriendLogActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendLogActivity.class)
                        .putExtra("userId", String.valueOf(server.userId(BEN))).putExtra("eName", "Ben")).setup().get();
        RecyclerView timeline = screen.findViewById(R.id.recycler_log);
        awaitMainLooper(() -> timeline.getAdapter() != null && timeline.getAdapter().getItemCount() > 0);
        // The count before any action; the smile and the gift each add exactly one timeline entry.
        int before = timeline.getAdapter().getItemCount();

        screen.findViewById(R.id.img_log_xiao).performClick();
        awaitMainLooper(() -> timeline.getAdapter().getItemCount() == before + 1);
        screen.findViewById(R.id.img_log_gift).performClick();
        awaitMainLooper(() -> ShadowDialog.getLatestDialog() != null);
        // The gift dialog's first gift is tapped through its linear_yyq child.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView), 0).findViewById(R.id.linear_yyq).performClick();
        awaitMainLooper(() -> timeline.getAdapter().getItemCount() == before + 2);
        assertEquals(before + 2, timeline.getAdapter().getItemCount());
        // The smile is stored as a "user_look" message and the gift as "user_gift", both from AMY
        // to BEN.
        assertTrue(server.messages(AMY, BEN).contains("user_look"));
        assertTrue(server.messages(AMY, BEN).contains("user_gift"));
        // After the gift, AMY's coin balance reads 199.
        assertEquals(199, server.coins(AMY));
    }

    @Test
    public void j32_friendsAreListedByPinyinLetterAndARowOpensTheProfile() throws Exception {
        // DAN and AMY ask each other, and AMY asks CARA, before the list opens.
        ask(DAN, AMY);
        ask(AMY, DAN);
        ask(AMY, CARA);
        RecyclerView list = fromHome(R.id.tv_friend_list, FriendListActivity.class, R.id.recyclerview);
        // Rows come under the letters B, D and K, in that order, each with the display name beside
        // its letter.
        assertEquals("B 本", text(row(list, 0), R.id.tv_notify_title) + " " + text(row(list, 0), R.id.tv_notify_describe));
        assertEquals("D 丹", text(row(list, 1), R.id.tv_notify_title) + " " + text(row(list, 1), R.id.tv_notify_describe));
        assertEquals("K 卡拉", text(row(list, 2), R.id.tv_notify_title) + " " + text(row(list, 2), R.id.tv_notify_describe));
        // Row 2 is CARA's; tapping it opens PersonalOtherActivity with CARA's id.
        row(list, 2).performClick();
        assertEquals(String.valueOf(server.userId(CARA)), next(PersonalOtherActivity.class).getStringExtra("userId"));
    }

    @Test
    public void j33_acceptingARequestMakesAFriendship() throws Exception {
        RecyclerView list = fromHome(R.id.tv_friend_request, FriendRequestActivity.class, R.id.recyclerView);
        View accept = row(list, 0).findViewById(R.id.btn_req);
        // The first request row is CARA's and shows the accept icon.
        assertEquals("卡拉", text(row(list, 0), R.id.name));
        assertEquals(R.mipmap.icon_home_accept, background(accept));
        accept.performClick();
        // Accepting sets AMY-to-CARA status to "3" on the server; then the button turns to the
        // accepted icon.
        awaitMainLooper(() -> "3".equals(server.friendStatus(AMY, CARA)));
        // The row is looked up again inside the wait, since the adapter may rebind it after the
        // change.
        awaitMainLooper(() -> background(row(list, 0).findViewById(R.id.btn_req)) != R.mipmap.icon_home_accept);
        assertEquals("3", server.friendStatus(AMY, CARA));
        assertEquals(R.mipmap.icon_friends_accepted, background(row(list, 0).findViewById(R.id.btn_req)));
    }

    @Test
    public void j34_aReceivedGiftIsThanked() throws Exception {
        RecyclerView list = fromHome(R.id.tv_gift, GiftListActivity.class, R.id.recyclerView);
        assertEquals("本", text(row(list, 0), R.id.name));
        // tv_more_log on a gift row sends the thanks. Success shows the gx_ok toast and stores a
        // "user_thank vote_video" message from AMY to BEN.
        row(list, 0).findViewById(R.id.tv_more_log).performClick();
        String thanked = RuntimeEnvironment.getApplication().getString(R.string.gx_ok);
        awaitMainLooper(() -> thanked.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(thanked, ShadowToast.getTextOfLatestToast());
        assertTrue(server.messages(AMY, BEN).contains("user_thank vote_video"));
    }

    @Test
    public void j35_aReceivedLikeOpensTheLikedVideo() throws Exception {
        RecyclerView list = fromHome(R.id.tv_like, LikeListActivity.class, R.id.recyclerView);
        assertEquals("本", text(row(list, 0), R.id.name));
        row(list, 0).findViewById(R.id.img_video_bg).performClick();
        Intent play = next(VlogPlayActivity.class);
        // The cast makes assertEquals compare plain numbers; the liked video is AMY's first vlog.
        assertEquals((int) server.vlogs(AMY).get(0), play.getIntExtra("videoId", 0));
    }

    @Test
    public void j36_aCheerOnMyVideoIsListedAndOpensIt() throws Exception {
        signIn(BEN, "123456");
        // Signed in as BEN, a cheer is saved on AMY's second vlog, and the cheer text the server
        // returns is kept to match the row.
        String cheer = new CheerModle().saveVideoCheer(server.vlogs(AMY).get(1)).blockingFirst().data.getCheerContent();
        RecyclerView list = fromHome(R.id.tv_cheer, RainbowCommentActivity.class, R.id.recyclerView);
        assertEquals(cheer, text(row(list, 0), R.id.content));
        row(list, 0).performClick();
        assertEquals((int) server.vlogs(AMY).get(1), next(VlogPlayActivity.class).getIntExtra("videoId", 0));
    }

    @Test
    public void j37_theStrangerFeedShowsARequestThatCanBeAccepted() throws Exception {
        RecyclerView list = fromHome(R.id.tv_stranger, StrangerFeedListActivity.class, R.id.recycler_hd);
        View accept = row(list, 0).findViewById(R.id.btn_req);
        assertEquals(R.mipmap.icon_home_accept, background(accept));
        accept.performClick();
        // Accepting from the stranger feed gives the same status "3" as accepting on the request
        // screen.
        awaitMainLooper(() -> "3".equals(server.friendStatus(AMY, CARA)));
        assertEquals("3", server.friendStatus(AMY, CARA));
    }

    @Test
    public void rules_eachFriendStatusShowsItsOwnButton() throws Exception {
        signIn(AMY, "123456");
        GiftListActivity screen = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        List<IndexMsgBean> rows = new ArrayList<>();
        // One row per addFriendStatus from "0" to "3"; icons lines up with them, so status i must
        // show icons[i].
        for (String status : new String[]{"0", "1", "2", "3"}) {
            // The JSON uses unquoted names and single quotes, which Gson's fromJson parses
            // leniently.
            rows.add(new Gson().fromJson("{dataType:'user_thank',dataDetail:{addFriendStatus:'" + status
                    + "',userInfo:{userId:'8'}}}", IndexMsgBean.class));
        }
        MsgGiftsAdapter adapter = new MsgGiftsAdapter(screen, rows);
        int[] icons = {R.mipmap.icon_home_add, R.mipmap.icon_home_accept, R.mipmap.icon_home_msgs, R.mipmap.icon_home_msg};
        for (int i = 0; i < 4; i++) {
            // Each holder is created and bound by hand, without a RecyclerView, so every status is
            // drawn whether or not it would fit on screen.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            assertEquals(icons[i], background(holder.itemView.findViewById(R.id.btn_req)));
        }
    }

    /** A cheer list answered without data, first page or next, ends the loading as an error. */
    @Test
    public void aCheerListAnsweredWithoutDataEndsAsAnError() throws Exception {
        RecyclerView list = fromHome(R.id.tv_cheer, RainbowCommentActivity.class, R.id.recyclerView);
        RainbowCommentFragment screen = (RainbowCommentFragment) ((RainbowCommentActivity) list.getContext())
                .getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        // The presenter is given a model whose getCheer answers a MsgCheerModel with no data, for
        // both the first-page and the next-page call.
        MsgCheerPresenter presenter = new MsgCheerPresenter(screen, new MsgCheerModle() {
            @Override
            public Observable<MsgCheerModel> getCheer(String url, String token) {
                return Observable.just(new MsgCheerModel());
            }
        });
        presenter.getCheer("");
        presenter.getCheerMore("");
        // Runs pending main-thread work so that both answers reach the fragment before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // crashes staying empty means neither answer threw.
        assertEquals(Collections.emptyList(), crashes);
        // isHDLoadFinish is read by reflection; true means the fragment left its loading state.
        assertTrue((boolean) ReflectionHelpers.getField(screen, "isHDLoadFinish"));
    }

    /** A "friend" entry without video info, which its row's tap allows for, is drawn and opens nothing. */
    @Test
    public void aFriendEntryWithoutItsVideoIsDrawn() {
        String me = signIn(AMY, "123456").data.getUserId();
        GiftListActivity screen = Robolectric.buildActivity(GiftListActivity.class).setup().get();
        List<FriendMsgListBean> rows = new ArrayList<>();
        // One entry from the signed-in user and one from id 8, so both senders are bound.
        for (String sender : new String[]{me, "8"}) {
            rows.add(new Gson().fromJson("{msgType:'friend',msgUserId:" + sender + "}", FriendMsgListBean.class));
        }
        FriendLogsAdapter adapter = new FriendLogsAdapter(screen, rows);
        for (int i = 0; i < 2; i++) {
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(screen), adapter.getItemViewType(i));
            adapter.onBindViewHolder(holder, i);
            holder.itemView.findViewById(R.id.scale_video).performClick();
        }
        // One check after both taps: neither tap started an activity.
        assertNull(app.getNextStartedActivity());
    }
}
