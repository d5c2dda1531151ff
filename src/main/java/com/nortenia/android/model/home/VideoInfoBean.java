/*
 * Read-only holder for a video: an int id, cover and video URLs, a type string, and a tag given by
 * id, value and the names tagCName and tagEName. Every tag field is a String, tagId included, so a
 * tag id compares as text while videoId is an int.
 */
package com.nortenia.android.model.home;

/**
 * The video of a feed item and the topic tag it was posted under.
 */
public class VideoInfoBean {
    private int videoId;
    private String videoImg;
    private String videoUrl;
    private String videoType;
    private String tagId;
    private String tagValue;
    private String tagCName;
    private String tagEName;

    public int getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getVideoType() {
        return videoType;
    }

    public String getTagId() {
        return tagId;
    }

    public String getTagValue() {
        return tagValue;
    }

    public String getTagCName() {
        return tagCName;
    }

    public String getTagEName() {
        return tagEName;
    }
}
