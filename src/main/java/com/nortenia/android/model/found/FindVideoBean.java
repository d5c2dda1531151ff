/*
 * One video entry: the owning friend user id, a video id, image and URL strings, a duration kept
 * as a string, and a file id. Only getters exist and nothing in the class assigns a field.
 */
package com.nortenia.android.model.found;

public class FindVideoBean {
    private int friendUserId;
    private int videoId;
    private String videoImg;
    private String videoUrl;
    private String durating;
    private String fileId;

    public int getFriendUserId() {
        return friendUserId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getDurating() {
        return durating;
    }

    public String getFileId() {
        return fileId;
    }
}
