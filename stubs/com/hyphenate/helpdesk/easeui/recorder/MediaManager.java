// Stand-in for the Hyphenate easeui MediaManager (not served): the player of voice messages.
package com.hyphenate.helpdesk.easeui.recorder;

import android.media.MediaPlayer;

public class MediaManager {

    private static MediaPlayer mediaPlayer;

    public static synchronized void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
