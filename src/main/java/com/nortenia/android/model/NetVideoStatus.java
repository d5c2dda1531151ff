/*
 * Bundles a user id string, a video status string and a video record id, all supplied together
 * through the constructor and changeable later through setters.
 */
package com.nortenia.android.model;

public class NetVideoStatus {

    private String userId;
    private String videoStatus;
    /**
     * videoRecId is a long while userId is a String, so callers pass the user id as text.
     */
    private long videoRecId;

    public NetVideoStatus(String userId, String videoStatus,long videoRecId) {
        this.userId = userId;
        this.videoStatus = videoStatus;
        this.videoRecId = videoRecId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getVideoStatus() {
        return videoStatus;
    }

    public void setVideoStatus(String videoStatus) {
        this.videoStatus = videoStatus;
    }

    public long getVideoRecId() {
        return videoRecId;
    }

    public void setVideoRecId(int videoRecId) {
        this.videoRecId = videoRecId;
    }
}
