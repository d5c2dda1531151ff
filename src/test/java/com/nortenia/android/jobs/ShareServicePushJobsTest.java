/*
 * Exercises four flows that cross into third-party SDKs: a WeChat share from the vlog player, a
 * customer service chat opened from a video's help button, a tapped Umeng notification and push
 * token registration from the main screen. Each test reaches the SDK through its public entry
 * point (ShareSDK, the Hyphenate ChatClient, the Umeng PushAgent). It then checks the effect in
 * the server's records, the chat conversation or the next started Intent. Two accounts are used,
 * one signed in and one whose content is viewed, so server lookups by phone number yield a
 * different user id for each side.
 */
package com.nortenia.android.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.ChatInputMenu;
import com.nortenia.android.AppTest;
import com.nortenia.android.R;
import com.nortenia.android.app.Constants;
import com.nortenia.android.ui.activity.CustomerServiceActivity;
import com.nortenia.android.ui.activity.MainActivity;
import com.nortenia.android.ui.activity.VideoPlayActivity;
import com.nortenia.android.ui.activity.VlogPlayActivity;
import com.nortenia.android.ui.activity.WebviewActivity;
import com.nortenia.android.ui.fragment.CustomerServiceFragment;
import com.nortenia.android.util.SharedPreferencesUtils;
import com.nortenia.util.util.bean.VideoModel;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * J40 (share from the vlog player), J42 (customer service from a video's help), J47 (a tapped
 * Umeng notification) and J48 (push tokens registered when the main screen starts), against the
 * stand-in backend and the SDK stand-ins.
 */
public class ShareServicePushJobsTest extends AppTest {

    /**
     * Phone numbers of the two accounts: AMY signs in and acts, BEN owns the viewed vlog or video.
     */
    private static final String AMY = "13800000001";
    private static final String BEN = "13800000002";

    @Test
    public void j40_aWechatShareFromTheVlogPlayerIsRecordedAndClosesTheSheet() throws Exception {
        signIn(AMY, "123456");
        // The vlog shown belongs to BEN, whose id is looked up on the server and passed as a
        // String extra.
        VlogPlayActivity vlog = Robolectric.buildActivity(VlogPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VlogPlayActivity.class)
                        .putExtra("userId", String.valueOf(server.userId(BEN)))).setup().get();
        vlog.findViewById(R.id.linear_share).performClick();
        // The share sheet is added as a fragment after a main-looper pass, so the test waits until
        // the manager holds any fragment.
        awaitMainLooper(() -> !vlog.getSupportFragmentManager().getFragments().isEmpty());
        // The lookup relies on the sheet being added under the empty tag; any other tag makes this
        // null and the next line fails.
        DialogFragment sheet = (DialogFragment) vlog.getSupportFragmentManager().findFragmentByTag("");
        sheet.getView().findViewById(R.id.linear_wechat).performClick();
        // Dismissal is asynchronous, and either isRemoving or no longer being added counts, so the
        // wait ends on whichever state comes first.
        awaitMainLooper(() -> sheet.isRemoving() || !sheet.isAdded());

        // The share is recorded as a message from AMY to BEN whose text embeds the WeChat platform
        // id, read from ShareSDK rather than hard-coded.
        assertTrue(server.messages(AMY, BEN).contains("share Wechat:" + ShareSDK.getPlatform(Wechat.NAME).getId()));
        assertTrue(!sheet.isAdded());
    }

    @Test
    public void j42_helpOnAVideoOpensTheServiceChatWithTheVideoAndATypedMessage() {
        signIn(AMY, "123456");
        // Later counts assume the service conversation starts empty, so messages left by other
        // tests are cleared first.
        ChatClient.getInstance().chatManager().clearConversation(Constants.KEFU_SERVICE_IM_NUMBER);
        VideoModel video = new VideoModel();
        video.setUserId(String.valueOf(server.userId(BEN)));
        video.setVideoUrl("http://127.0.0.1:" + server.port() + "/media/c90caf9.mp4");
        VideoModel nextVideo = new VideoModel();
        nextVideo.setUserId(video.getUserId());
        nextVideo.setVideoUrl("http://127.0.0.1:" + server.port() + "/media/c4fc3f7.mp4");
        // newIntent hands the running player a second video; the later check for the second file
        // name shows the help button uses the newest intent, not the one the activity was created
        // with.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_model", video))
                .setup().newIntent(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                        .putExtra("video_model", nextVideo)).get(); // the open player is handed the next video
        player.findViewById(R.id.iv_video_help).performClick();

        CustomerServiceActivity chat = Robolectric.buildActivity(CustomerServiceActivity.class,
                next(CustomerServiceActivity.class)).setup().get();
        // The message list and the input menu are taken by position under the fragment's root,
        // child 1 and child 2, so a reorder of that layout breaks these casts.
        ViewGroup root = (ViewGroup) ((CustomerServiceFragment) chat.getSupportFragmentManager()
                .findFragmentById(R.id.contentFrame)).getView();
        ListView list = (ListView) root.getChildAt(1);
        ChatInputMenu input = (ChatInputMenu) root.getChildAt(2);
        // One item already exists before typing: the video card the help button sent.
        assertEquals(1, list.getAdapter().getCount());
        input.getEditText().setText("How do I answer?");
        input.getSendButton().performClick();

        // Sending adds the typed text as the second item; item 0 is the card, whose extType and
        // JSON data name playVideo and the second video's file.
        assertEquals(2, list.getAdapter().getCount());
        List<Message> sent = ChatClient.getInstance().chatManager().getConversation(Constants.KEFU_SERVICE_IM_NUMBER).getAllMessages();
        assertEquals("customer", sent.get(0).getStringAttribute("extType", null));
        assertTrue(sent.get(0).getStringAttribute("data", "").contains("\"type\":\"playVideo\""));
        assertTrue(sent.get(0).getStringAttribute("data", "").contains("c4fc3f7.mp4"));
        assertEquals("How do I answer?", sent.get(1).getText());
    }

    @Test
    public void j47_aTappedUmengNotificationOpensTheScreenItsTypeNames() throws Exception {
        // extra.data is a JSON string nested inside JSON, hence the escaped quotes; its
        // busData.clickUrl is what the handler must open.
        UMessage msg = new UMessage(new JSONObject("{\"msg_id\":\"m1\",\"display_type\":\"notification\","
                + "\"body\":{\"after_open\":\"go_custom\",\"title\":\"Course\",\"text\":\"New lesson\"},"
                + "\"extra\":{\"extType\":\"push\",\"clickType\":\"web\",\"data\":"
                + "\"{\\\"type\\\":\\\"DAMsg\\\",\\\"busData\\\":{\\\"clickUrl\\\":\\\"http://127.0.0.1/da/1\\\"}}\"}}"));
        msg.clickOrDismiss = true; // as Umeng's notification receiver marks a tap
        // Calls the app's registered click handler directly, the same object Umeng invokes on a
        // tap.
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).getNotificationClickHandler()
                .handleMessage(RuntimeEnvironment.getApplication(), msg);

        assertEquals("http://127.0.0.1/da/1", next(WebviewActivity.class).getStringExtra("url"));
    }

    @Test
    public void j48_theMainScreenRegistersTheStoredPushTokens() throws Exception {
        signIn(AMY, "123456");
        // Both tokens are stored before MainActivity starts, so they are in preferences when the
        // main screen reads them.
        SharedPreferencesUtils.putString("UMENG_DEVICETOKEN", "umeng-token-1");
        SharedPreferencesUtils.putString("GOOGLE_TOKEN", "fcm-token-1");
        Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 2)).setup();
        // Registration is asynchronous; the server keeps the posted token list as a JSON string,
        // null until it arrives.
        awaitMainLooper(() -> server.pushTokens(AMY) != null);

        // Each entry is parsed as a map with pushType and RegToken keys and folded into a "type
        // token" string, so the order of entries does not affect containsAll.
        List<Map<String, String>> tokens = new Gson().fromJson(server.pushTokens(AMY),
                new TypeToken<List<Map<String, String>>>() {}.getType());
        List<String> sent = new ArrayList<>();
        for (Map<String, String> token : tokens) {
            sent.add(token.get("pushType") + " " + token.get("RegToken"));
        }
        // The list itself is the failure message, showing what was actually sent.
        assertTrue(sent.toString(), sent.containsAll(Arrays.asList("umeng umeng-token-1", "google fcm-token-1")));
    }
}
