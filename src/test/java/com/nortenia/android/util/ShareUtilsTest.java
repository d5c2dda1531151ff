/*
 * Calls ShareUtils.share for three ShareMessageModel results on three platforms and checks the
 * listener's outcomes after idling the main looper, where Platform posts its callbacks. The first
 * result has an image URL and a video URL and must complete as a web page share. The second has
 * only a local image path and must complete as an image share. The third has only a description
 * and must be reported as an error. The listener turns each callback into a string naming the
 * platform, plus the share type on completion, so order and content are checked in one list.
 */
package com.nortenia.android.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.nortenia.android.model.ShareMessageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * A share hands the server's share content to the chosen platform and reports the outcome
 * through the listener, naming the platform.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareUtilsTest {

    /**
     * One string per callback, in the order they arrive.
     */
    private final List<String> outcomes = new ArrayList<>();

    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // shareType is the type the platform reports in its result map, compared below with
            // Platform.SHARE_WEBPAGE and SHARE_IMAGE.
            outcomes.add("complete " + platform.getName() + " " + hashMap.get("shareType"));
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            outcomes.add("error " + platform.getName());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            outcomes.add("cancel " + platform.getName());
        }
    };

    @Test
    public void aVideoIsSharedAsAPageAndAnImageWithoutOne() {
        // Result is an inner class, so it needs an enclosing ShareMessageModel instance.
        ShareMessageModel.Result video = new ShareMessageModel().new Result();
        video.setTitle("Ming's video");
        video.setShareImgUrl("http://127.0.0.1/c.png");
        video.setShareVideoUrl("http://127.0.0.1/v.mp4");
        ShareUtils.share(Wechat.NAME, video, 0L, listener);

        ShareMessageModel.Result image = new ShareMessageModel().new Result();
        image.setTitle("Ming");
        image.setShareImgPath("/sdcard/share.png");
        ShareUtils.share("Facebook", image, 0L, listener);

        ShareMessageModel.Result videoWithoutImage = new ShareMessageModel().new Result();
        videoWithoutImage.setDescription("no picture");
        ShareUtils.share("Line", videoWithoutImage, 0L, listener);
        // All callbacks are posted to the main looper; without this idle, outcomes would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, outcomes.size());
        assertEquals("complete Wechat " + Platform.SHARE_WEBPAGE, outcomes.get(0));
        assertEquals("complete Facebook " + Platform.SHARE_IMAGE, outcomes.get(1));
        // The third share, with no title, image or URL, must come back through onError, not
        // onComplete.
        assertEquals("error Line", outcomes.get(2));
    }
}
