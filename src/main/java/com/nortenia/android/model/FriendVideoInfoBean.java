/*
 * Video details in a friend message: an id and an image, both Strings, with getters only.
 */
package com.nortenia.android.model;

public class FriendVideoInfoBean {
    private String videoId;
    private String videoImg;

    public String getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }
}
