// Stand-in for the Hyphenate easeui MediaManager (not served): the player of voice messages; the stand-in chat has no
// voice messages, so nothing plays and there is nothing to release.
package com.hyphenate.helpdesk.easeui.recorder;

public class MediaManager {

    public static void release() {
    }
}
