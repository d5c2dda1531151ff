package com.nortenia.android.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nortenia.android.AppTest;
import com.nortenia.android.acount.AccountManager;
import com.nortenia.android.model.LoginBean;
import com.nortenia.android.model.NetSendVideo;
import com.nortenia.android.model.home.VoteLikeModel;
import com.nortenia.android.model.personal.NetPersonalModel;
import com.nortenia.android.model.personal.NetUserVideoListModel;
import com.nortenia.android.net.retrofit.BaseRetrofitClient;
import com.nortenia.android.net.retrofit.exception.ModelException;
import com.nortenia.android.net.retrofit.service.ApiServices;
import com.nortenia.android.presenter.modle.LoginPasswordModle;
import com.nortenia.android.presenter.modle.RegisterBaseModle;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import io.reactivex.Observable;

/**
 * The app's own models against the stand-in backend: the account, paging and like rules the jobs
 * rest on.
 */
public class BackendJobsTest extends AppTest {

    private ApiServices api;

    @Before
    public void setUp() {
        api = BaseRetrofitClient.getInstance().create(ApiServices.class);
    }

    @Test
    public void registeredUserSignsInAndAWrongPasswordIsRefused() {
        LoginBean registered = signUp("zoe@example.com", "secret1");
        assertEquals(registered.data.getUserId(), AccountManager.getInstance().getAccountInfo().getUserId());

        LoginBean again = new LoginPasswordModle().loginForPassword("zoe@example.com", "secret1", "email", "china").blockingFirst();
        assertEquals(registered.data.getUserId(), again.data.getUserId());
        assertFalse(again.data.token.isEmpty());

        ModelException wrong = failure(new LoginPasswordModle().loginForPassword("zoe@example.com", "nope", "email", "china"));
        assertEquals("用户名或密码错误", wrong.mMessage);
        ModelException twice = failure(new RegisterBaseModle().registerAndLogin("zoe@example.com", "x", "email", "1", "1", "china"));
        assertEquals("账号已存在", twice.mMessage);
    }

    @Test
    public void savedVlogsArePagedNewestFirstUntilHasMoreIsFalse() {
        signUp("pat@example.com", "secret1");
        long userId = Long.parseLong(AccountManager.getInstance().getAccountInfo().getUserId());
        for (int i = 0; i < 12; i++) {
            api.saveVideoV2(new NetSendVideo(userId, "http://127.0.0.1/c" + i + ".png", "100", "http://127.0.0.1/v" + i + ".mp4",
                    "vlog " + i, "3000", "", "aliId", "mp4", "self_vlog", "")).blockingFirst();
        }

        List<NetUserVideoListModel> seen = new ArrayList<>();
        String url = "growAlong/v1/api/video/getVlogVideo";
        int pages = 0;
        while (true) {
            NetPersonalModel.Result page = api.getVlogVideoForUrl(url, "").blockingFirst().data;
            seen.addAll(page.getUserVideoList());
            pages++;
            // PersonalCenterFragment reads the tail after "&hasMore=".
            if (!"true".equals(page.getPageSet().split("&hasMore=")[1])) {
                break;
            }
            url = "norteNia/v1/api/video/getVlogVideo?" + page.getPageSet();
        }
        assertEquals(2, pages);
        assertEquals(12, seen.size());
        assertEquals(12, new HashSet<>(idsOf(seen)).size());
        assertEquals("http://127.0.0.1/c11.png", seen.get(0).getVideoImg());
        assertEquals("http://127.0.0.1/c0.png", seen.get(11).getVideoImg());
    }

    @Test
    public void aLikeIsCountedOncePerUser() {
        signUp("ann@example.com", "secret1");
        long owner = Long.parseLong(AccountManager.getInstance().getAccountInfo().getUserId());
        api.saveVideoV2(new NetSendVideo(owner, "http://127.0.0.1/c.png", "100", "http://127.0.0.1/v.mp4", "hi", "3000", "",
                "aliId", "mp4", "self_vlog", "")).blockingFirst();
        int videoId = api.getVlogVideoForUrl("growAlong/v1/api/video/getVlogVideo", "").blockingFirst().data
                .getUserVideoList().get(0).getId();

        signUp("bob@example.com", "secret1");
        VoteLikeModel.Result first = api.addVideoLike(videoId).blockingFirst().data;
        VoteLikeModel.Result repeated = api.addVideoLike(videoId).blockingFirst().data;
        assertTrue(first.isCurrentUserIsLike());
        assertEquals(1, first.getVoteLogListTotalSize());
        assertEquals(1, repeated.getVoteLogListTotalSize());

        signUp("cy@example.com", "secret1");
        VoteLikeModel.Result second = api.addVideoLike(videoId).blockingFirst().data;
        assertEquals(2, second.getVoteLogListTotalSize());
        assertEquals(2, second.getVoteLogList().size());
    }

    /** Signs up by e-mail as RegisterByEmailFragment does; the model saves the account. */
    private static LoginBean signUp(String email, String password) {
        LoginBean bean = new RegisterBaseModle().registerAndLogin(email, password, "email", "1", "1", "china").blockingFirst();
        assertNotNull(bean.data.token);
        return bean;
    }

    private static ModelException failure(Observable<?> call) {
        try {
            call.blockingFirst();
        } catch (RuntimeException e) {
            return (ModelException) e.getCause();
        }
        fail("expected a failure");
        return null;
    }

    private static List<Integer> idsOf(List<NetUserVideoListModel> videos) {
        List<Integer> ids = new ArrayList<>();
        for (NetUserVideoListModel v : videos) {
            ids.add(v.getId());
        }
        return ids;
    }
}
