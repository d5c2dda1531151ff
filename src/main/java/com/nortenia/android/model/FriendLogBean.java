/*
 * Mutable record of one video log entry by a friend. It holds ids for the entry, user and video;
 * two name strings; image and video URLs; text fields for send type, tag, file id, send time and
 * check status; a vote count; and two flags about the current user. Every field has a getter and a
 * setter. FriendLogModle.Result holds these records in its friendInfoVoList.
 */
package com.nortenia.android.model;

public class FriendLogBean {

    /**
     * All three ids are ints, so they range from -2147483648 to 2147483647, and each defaults to 0
     * until set.
     */
    private int id;
    private int userId;
    private int videoId;
    private String cName;
    private String eName;
    private String headImgUrl;
    private String videoImg;
    private String videoUrl;
    private String sendType;
    private String videoTag;
    private String fileId;
    /**
     * Send time is kept as a String rather than a number, so sorting or comparing entries by time
     * means parsing it first; a plain string compare orders "10" before "9".
     */
    private String videoSendTime;
    /**
     * Check status is free text; the setter accepts any string, including null.
     */
    private String videoCheckStatus;
    /**
     * Defaults to 0, and the setter accepts any int, including negative values, with no check.
     */
    private int voteLogListTotalSize;
    /**
     * Both flags default to false and are read through is-prefixed getters.
     */
    private boolean currentUserIsLike;
    private boolean currentUser;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    /**
     * Accessor names keep the lower-case letter after get or set (getcName, seteName) to match the
     * field names.
     */
    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getVideoSendTime() {
        return videoSendTime;
    }

    public void setVideoSendTime(String videoSendTime) {
        this.videoSendTime = videoSendTime;
    }

    public String getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(String videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public int getVoteLogListTotalSize() {
        return voteLogListTotalSize;
    }

    public void setVoteLogListTotalSize(int voteLogListTotalSize) {
        this.voteLogListTotalSize = voteLogListTotalSize;
    }

    /**
     * The getter repeats Is because the field itself is named currentUserIsLike.
     */
    public boolean isCurrentUserIsLike() {
        return currentUserIsLike;
    }

    public void setCurrentUserIsLike(boolean currentUserIsLike) {
        this.currentUserIsLike = currentUserIsLike;
    }

    public boolean isCurrentUser() {
        return currentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public String toString() {
        // The output is labelled Result rather than FriendLogBean and lists all sixteen fields in
        // declaration order; null strings print as null.
        return "Result{" +
                "id=" + id +
                ", userId=" + userId +
                ", videoId=" + videoId +
                ", cName='" + cName + '\'' +
                ", eName='" + eName + '\'' +
                ", headImgUrl='" + headImgUrl + '\'' +
                ", videoImg='" + videoImg + '\'' +
                ", videoUrl='" + videoUrl + '\'' +
                ", sendType='" + sendType + '\'' +
                ", videoTag='" + videoTag + '\'' +
                ", fileId='" + fileId + '\'' +
                ", videoSendTime='" + videoSendTime + '\'' +
                ", videoCheckStatus='" + videoCheckStatus + '\'' +
                ", voteLogListTotalSize=" + voteLogListTotalSize +
                ", currentUserIsLike=" + currentUserIsLike +
                ", currentUser=" + currentUser +
                '}';
    }
}
