/*
 * Holds one video entry of a user's list: ids, cover image, size, URL, upload time, review status
 * and message, type, description, duration, file id, send type, lock status, tag, vote count and
 * whether the current user likes it. Every field is reached through a plain getter and setter
 * pair, except itemType, which is also fixed by the only constructor. Statuses and types are kept
 * as raw strings; this class gives them no allowed values and checks nothing.
 */
package com.nortenia.android.model.personal;

/**
 * @ClassName: NetUserVideoListModel
 * @Description: 视频列表Model
 */

public class NetUserVideoListModel {


    /**
     * An int here, while NetPersonalModel.Result keeps its userId as a String, so code that
     * compares the two must convert one of them.
     */
    private int userId;
    private int id;
    private String videoImg;
    /**
     * A long, unlike the int videoSize in NetPersonalModel.Result; the unit is not set by this
     * class.
     */
    private long videoSize;
    private String videoUrl;
    /**
     * Stored as a long with no conversion; this class fixes no time unit or time zone.
     */
    private long videoUpTime;
    /**
     * Paired with videoCheckStatusMsg; both are free strings and neither setter checks the other.
     */
    private String videoCheckStatus;
    private String videoCheckStatusMsg;
    private String videoType;
    private String videoDes;
    private String status;
    /**
     * Duration as an int; this class does not say whether it is seconds or milliseconds.
     */
    private int durating;
    private String fileId;
    private String sendType;
    // 视频锁定状态
    private String lockingStatus;
    // 视频所属标签
    private String videoTag;
    // 视频投票人数
    private int voteLogListTotalSize;
    // 当前用户是否喜欢此视频
    private boolean currentUserIsLike;

    /**
     * Only this field must be given up front: there is no no-arg constructor, so every instance is
     * built with an explicit item type.
     */
    private int itemType;

    /**
     * Leaves every other field at its Java default (null, 0 or false) until a setter fills it.
     */
    public NetUserVideoListModel(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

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

    public String getVideoImg() {
        return videoImg;
    }

    public void setVideoImg(String videoImg) {
        this.videoImg = videoImg;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getVideoUpTime() {
        return videoUpTime;
    }

    public void setVideoUpTime(long videoUpTime) {
        this.videoUpTime = videoUpTime;
    }

    public String getVideoCheckStatus() {
        return videoCheckStatus;
    }

    public void setVideoCheckStatus(String videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public String getVideoCheckStatusMsg() {
        return videoCheckStatusMsg;
    }

    public void setVideoCheckStatusMsg(String videoCheckStatusMsg) {
        this.videoCheckStatusMsg = videoCheckStatusMsg;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getVideoDes() {
        return videoDes;
    }

    public void setVideoDes(String videoDes) {
        this.videoDes = videoDes;
    }

    public int getDurating() {
        return durating;
    }

    public void setDurating(int durating) {
        this.durating = durating;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getLockingStatus() {
        return lockingStatus;
    }

    public void setLockingStatus(String lockingStatus) {
        this.lockingStatus = lockingStatus;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public int getVoteLogListTotalSize() {
        return voteLogListTotalSize;
    }

    public void setVoteLogListTotalSize(int voteLogListTotalSize) {
        this.voteLogListTotalSize = voteLogListTotalSize;
    }

    /**
     * Boolean getter named with an "is" prefix; it returns false until setCurrentUserIsLike(true)
     * is called.
     */
    public boolean isCurrentUserIsLike() {
        return currentUserIsLike;
    }

    public void setCurrentUserIsLike(boolean currentUserIsLike) {
        this.currentUserIsLike = currentUserIsLike;
    }
}
