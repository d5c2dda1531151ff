/*
 * Carries the data for sending one video: sender id, thumbnail, size, URL, description, duration,
 * file id, recipient ids, video type, send type and tag. All eleven values are set at once through
 * the constructor, and setters allow later changes to every field except videoTag, which only has
 * a getter. Size and duration are kept as strings, not numbers.
 */
package com.nortenia.android.model;

public class NetSendVideo {
    private long userId;//当前用户ID
    private String videoImg;//视频缩略图
    private String videoSize;//视频大小
    private String videoUrl;
    private String videoDes;//视频描述
    private String durating;//视频时长
    /**
     * Exposed as the video id: getVideoId and setVideoId read and write this field, and no
     * accessor uses the name fileId.
     */
    private String fileId;
    /**
     * Recipient ids packed into one string; this class neither splits nor checks the format.
     */
    private String friendUserIds;

    private String videoType;//视频类型
    //自我介绍类：固定值为self_intro
    //自我vlog：固定值为self_vlog
    //朋友圈：固定值为friend
    private String sendType;//发送类型
    private String videoTag;

    /**
     * Argument order differs from field order: friendUserIds comes before fileId, and since both
     * are strings, swapping them at a call site still compiles and silently stores each value in
     * the other field.
     */
    public NetSendVideo(long userId, String videoImg, String videoSize, String videoUrl, String videoDes, String durating, String friendUserIds, String fileId, String videoType, String sendType, String videoTag) {
        this.userId = userId;
        this.videoImg = videoImg;
        this.videoSize = videoSize;
        this.videoUrl = videoUrl;
        this.videoDes = videoDes;
        this.durating = durating;
        this.fileId = fileId;
        this.friendUserIds = friendUserIds;
        this.videoType = videoType;
        this.sendType = sendType;
        this.videoTag = videoTag;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getVideoType() {
        return videoType;
    }

    /**
     * 设置视频类型
     *
     * @param videoType 视频类型：
     *                  自我介绍视频为self_intro，
     *                  自我vlog为self_vlog，
     *                  朋友圈为friend
     */
    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoId() {
        return fileId;
    }

    public void setVideoId(String fileId) {
        this.fileId = fileId;
    }

    public String getFriendUserIds() {
        return friendUserIds;
    }

    public void setFriendUserIds(String friendUserIds) {
        this.friendUserIds = friendUserIds;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        this.videoDes = videoDes;
    }

    public String getDurating() {
        return durating;
    }

    public void setDurating(String durating) {
        this.durating = durating;
    }

    public String getVideoTag() {
        return videoTag;
    }
}
