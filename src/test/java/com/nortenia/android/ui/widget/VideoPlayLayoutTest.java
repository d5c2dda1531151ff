/*
 * Plays a registered media source through VideoPlayLayout and counts its begin and end callbacks
 * while moving the main looper's clock forward. setUp registers a 3000 ms duration with a 100 ms
 * prepare delay for URL with ShadowMediaPlayer, builds the layout on a set-up Activity, attaches
 * the two counters and sets the video. Each test then calls startPlay, onPause/onResume, stopPlay
 * or onDestroy and advances time. Every expected count follows from that timing: begin after
 * preparation, end after the duration.
 */
package com.nortenia.android.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

/**
 * The player's start and end callbacks, which the play screens rest on: the guide's countdown
 * starts at playBegin, the send screen loops and the profile swaps back its cover at playEnd.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayLayoutTest {

    /**
     * Must equal the data source registered in setUp, or the shadow player has no media info for
     * it.
     */
    private static final String URL = "http://127.0.0.1/video/intro.mp4";

    private VideoPlayLayout layout;
    /**
     * Per-test counters, fresh for each test because JUnit builds a new instance per method.
     */
    private int begins;
    private int ends;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // a 3 s video that takes 100 ms to prepare
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, Uri.parse(URL)),
                new ShadowMediaPlayer.MediaInfo(3000, 100));
        layout = new VideoPlayLayout(activity);
        layout.setOnBeginListenering(new VideoPlayLayout.OnPlayBeginListenering() {
            @Override
            public void playBegin() {
                begins++;
            }
        });
        layout.setOnPlayListenering(new VideoPlayLayout.OnPlayListenering() {
            @Override
            public void playEnd() {
                ends++;
            }
        });
        layout.setVideo(URL, null);
    }

    private void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void beginFiresWhenPlaybackStartsAndEndWhenTheVideoEnds() {
        layout.startPlay();
        // startPlay does not report a begin synchronously; preparation takes 100 ms of looper
        // time.
        assertEquals(0, begins);
        // 150 ms passes the 100 ms preparation, so begin fires once, while the 3000 ms video is
        // still playing.
        idleFor(150);
        assertEquals(1, begins);
        assertEquals(0, ends);
        // Now 3150 ms have passed, more than the 100 + 3000 ms needed, so end fires once.
        idleFor(3000);
        assertEquals(1, ends);

        // playing again (as the looping screens do from playEnd) reports a new start and end
        layout.startPlay();
        // 3200 ms covers another 100 ms preparation plus 3000 ms of play, with 100 ms to spare.
        idleFor(3200);
        assertEquals(2, begins);
        assertEquals(2, ends);
    }

    @Test
    public void aPausedScreenHoldsPlaybackUntilItResumes() {
        layout.onPause();
        layout.startPlay();
        // While paused, even 5000 ms is long enough for a whole play, yet neither callback fires.
        idleFor(5000);
        assertEquals(0, begins);
        assertEquals(0, ends);

        layout.onResume();
        // onResume starts playback at once: begin is counted without idling the looper.
        assertEquals(1, begins);
        // 3100 ms is more than the 3000 ms duration, so end fires.
        idleFor(3100);
        assertEquals(1, ends);
    }

    @Test
    public void stopPlayAndDestroyEndWithoutAnEnd() {
        layout.startPlay();
        idleFor(1000);
        // Stopping at 1000 of 3000 ms must not report an end, even after 5000 more ms.
        layout.stopPlay(true);
        idleFor(5000);
        layout.startPlay();
        idleFor(1000);
        // onDestroy mid-play likewise gives no end, so the totals are two begins and zero ends.
        layout.onDestroy();
        idleFor(5000);
        assertEquals(2, begins);
        assertEquals(0, ends);
    }
}
