/*
 * Drives the found wall, the topic page and the leaderboard through Robolectric against the
 * backend, and compares what the lists draw with what the app's own models fetch. api() builds
 * ApiServices on the shared BaseRetrofitClient, and names() reads one text view from each laid-out
 * row. namesOf() asks LeaderBoardModle for a board, so the expected order is always the server's
 * rather than a copy kept in the test. The last test first changes the backend state: two accounts
 * like a vlog and a gift is given. It then clicks each radio button in turn.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.app.MyApplication;
import com.nortenia.android.model.LeaderBoardModel;
import com.nortenia.android.model.TagModel;
import com.nortenia.android.model.home.DataDetail;
import com.nortenia.android.model.personal.NetPersonalModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.presenter.modle.FoundModle;
import com.nortenia.android.presenter.modle.LeaderBoardModle;
import com.nortenia.android.ui.activity.LoginPasswordActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.MatchActivity;
import com.nortenia.android.ui.activity.PersonalOtherActivity;
import com.nortenia.android.ui.activity.RankingActivity;
import com.nortenia.android.ui.activity.TopicActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** J22 (found wall), J24 (topic page), J25 (leaderboard) and the leaderboard's four boards. */
public class FoundJobsTest extends AppTest {

    private static ApiServices api() {
        return BaseRetrofitClient.getInstance().create(ApiServices.class);
    }

    /**
     * Only rows currently attached to the RecyclerView are read, in child order; a row without a
     * view of that id is skipped.
     */
    private static List<String> names(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id);
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    @Test
    public void j22_aGuestSeesTheWallAndTopicsAndTheRankAsksForLogin() throws Exception {
        // The "index" extra of 2 selects the tab that holds both the topic list and the wall.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup().get();
        RecyclerView topics = main.findViewById(R.id.recyclerViewTopic);
        RecyclerView wall = main.findViewById(R.id.recyclerview);
        // Waits for three topic rows and more than two wall cards, so the position check below has
        // a third card to read.
        awaitClock(() -> topics.getChildCount() == 3 && wall.getChildCount() > 2);
        // The wall's entries are kept on MyApplication in mPondList; the backend serves six.
        assertEquals(6, MyApplication.mPondList.size());
        // Equal left edges for cards 0 and 2 mean the wall has two columns, so index 2 wraps back
        // under the first card.
        assertEquals(wall.getChildAt(0).getLeft(), wall.getChildAt(2).getLeft()); // the third card sits under the first
        assertEquals("丹", names(wall, R.id.name).get(0));
        assertEquals("萌宠", ((TextView) topics.getChildAt(0).findViewById(R.id.tv_topic_name)).getText().toString());

        // The topic row's click is on its linear_yyq child, not on the row itself; it starts
        // TopicActivity with the tag value.
        topics.getChildAt(0).findViewById(R.id.linear_yyq).performClick();
        assertEquals("pets", next(TopicActivity.class).getStringExtra("tagValue"));
        wall.getChildAt(0).findViewById(R.id.iv_cover).performClick();
        // The "channel" extra tells MatchActivity which list opened it: "pond" from the wall,
        // "topic" from the topic page.
        assertEquals("pond", next(MatchActivity.class).getStringExtra("channel"));
        // A guest tapping tv_matching is sent to LoginPasswordActivity instead of the ranking.
        main.findViewById(R.id.tv_matching).performClick();
        next(LoginPasswordActivity.class);
    }

    @Test
    public void j24_theTopicPageShowsTheTopicsVideos() throws Exception {
        // The tag id and value come from FoundModle's first tag, the topic whose title is checked
        // below, rather than fixed strings.
        TagModel.Result pets = new FoundModle().getTagList().blockingFirst().data.get(0);
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                        .putExtra("tagId", pets.getTagId()).putExtra("tagValue", pets.getTagValue())).setup().get();
        RecyclerView grid = topic.findViewById(R.id.recyclerview);
        awaitClock(() -> grid.getChildCount() > 1);
        assertEquals("萌宠", ((TextView) topic.findViewById(R.id.tv_topic_title)).getText().toString());
        // Two of the backend's videos carry this tag; the loop checks that every entry in
        // mTopicList is one of them.
        assertEquals(2, MyApplication.mTopicList.size());
        for (DataDetail d : MyApplication.mTopicList) {
            assertEquals("pets", d.getVideoInfo().getTagValue());
        }
        grid.getChildAt(1).findViewById(R.id.iv_cover).performClick();
        Intent match = next(MatchActivity.class);
        assertEquals("topic", match.getStringExtra("channel"));
        // playPosition carries the tapped row's index, 1 for the second cover.
        assertEquals(1, match.getIntExtra("playPosition", -1));
    }

    @Test
    public void j25_theBoardListsTheUsersInTheServersOrderAndARowOpensTheUser() throws Exception {
        // The user id is kept to check that the tapped row opens a different user.
        String amy = signIn("13800000001", "123456").data.getUserId();
        RankingActivity rank = Robolectric.buildActivity(RankingActivity.class).setup().get();
        RecyclerView rows = rank.findViewById(R.id.recyclerview);
        awaitClock(() -> rows.getChildCount() >= 4);
        // The drawn order must equal totalBoard exactly as the server returns it, which is the
        // board the screen opens on.
        assertEquals(namesOf("totalBoard"), names(rows, R.id.tv_rank_name));
        rows.getChildAt(1).performClick();
        String other = next(PersonalOtherActivity.class).getStringExtra("userId");
        assertTrue(!amy.equals(other));
    }

    /**
     * Fetches a board synchronously with blockingFirst and keeps only each entry's cName, in the
     * server's order.
     */
    private static List<String> namesOf(String board) {
        List<String> out = new ArrayList<>();
        for (LeaderBoardModel.Result r : new LeaderBoardModle().getLeaderboardList(board).blockingFirst().data) {
            out.add(r.getcName());
        }
        return out;
    }

    /** Each radio button asks for its own board: the four boards are made to differ first. */
    @Test
    public void theFourButtonsShowTheirOwnBoards() throws Exception {
        String dan = signIn("13800000004", "123456").data.getUserId();
        // The signed-in account's first vlog is looked up so that other accounts can like it.
        NetPersonalModel vlogs = api().getVlogVideoForUrl("growAlong/v1/api/video/getVlogVideo", "").blockingFirst();
        int danVlog = vlogs.data.getUserVideoList().get(0).getId();
        String cara = signIn("cara@example.com", "123456").data.getUserId();
        // The cara account likes the vlog, then the 13800000002 account does too.
        api().addVideoLike(danVlog).blockingFirst();
        signIn("13800000002", "123456");
        api().addVideoLike(danVlog).blockingFirst();
        signIn("13800000004", "123456");
        // Signed back in as the vlog's owner, the first gift in the list is sent to cara.
        String gift = api().getGiftInfoList("").blockingFirst().data.getGiftInfoList().get(0).getId() + "";
        api().givingGifts(gift, "", "", cara).blockingFirst();
        assertTrue(!dan.equals(cara));

        RankingActivity rank = Robolectric.buildActivity(RankingActivity.class).setup().get();
        RecyclerView rows = rank.findViewById(R.id.recyclerview);
        TextView caption = rank.findViewById(R.id.tv_content);
        // The three arrays line up by index. totalBoard's button comes last, so the first click
        // already moves away from totalBoard, the board the screen opens on.
        int[] buttons = {R.id.rb_rank_02, R.id.rb_rank_03, R.id.rb_rank_04, R.id.rb_rank_01};
        String[] boards = {"giftBoard", "postBoard", "likeBoard", "totalBoard"};
        int[] captions = {R.string.ranks02, R.string.ranks03, R.string.ranks04, R.string.ranks01};
        // null on the first pass, so the changed-from-before check always holds for the first
        // button.
        List<String> shown = null;
        for (int i = 0; i < 4; i++) {
            // The previous button's rows, kept to assert that each click changed the list.
            List<String> before = shown;
            rank.findViewById(buttons[i]).performClick();
            List<String> expected = namesOf(boards[i]);
            // Waits for exactly the expected rows, not merely for a change, so a list still
            // showing the previous board doesn't end the wait.
            awaitClock(() -> names(rows, R.id.tv_rank_name).equals(expected));
            shown = names(rows, R.id.tv_rank_name);
            // The board name is the assertion message, so a failure says which button went wrong.
            assertEquals(boards[i], expected, shown);
            assertTrue(boards[i], !shown.equals(before));
            assertEquals(rank.getString(captions[i]), caption.getText().toString());
        }
    }
}
