/*
 * Event object pairing an int type code with an optional VideoModel or RefreshPositonStatusModel
 * payload.
 */
package com.nortenia.util.util.bean;

public class MessageEvent {
    private int type;
    private VideoModel videoModel;
    private RefreshPositonStatusModel refreshPositonStatusModel;


    /**
     * Only the type is set; both payload fields stay null.
     */
    public MessageEvent(int type) {
        this.type = type;
    }


    /**
     * Each payload constructor leaves the other payload null, so at construction at most one
     * payload is present; the setters can add or replace either later.
     */
    public MessageEvent(int type, VideoModel videoModel) {
        this.type = type;
        this.videoModel = videoModel;
    }

    public MessageEvent(int type, RefreshPositonStatusModel refreshPositonStatusModel) {
        this.type = type;
        this.refreshPositonStatusModel = refreshPositonStatusModel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public void setVideoModel(VideoModel videoModel) {
        this.videoModel = videoModel;
    }

    public RefreshPositonStatusModel getRefreshPositonStatusModel() {
        return refreshPositonStatusModel;
    }

    public void setRefreshPositonStatusModel(RefreshPositonStatusModel refreshPositonStatusModel) {
        this.refreshPositonStatusModel = refreshPositonStatusModel;
    }
}
