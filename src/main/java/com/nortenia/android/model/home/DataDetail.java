/*
 * One message record: id, type, time, title and detail strings, nested objects for a video, a
 * gift, a user and a vote log, and several status strings. Every field has a plain getter and
 * setter with no checks, so any field can be null and callers must test the nested objects before
 * using them. IndexMsgBean, IndexMsgTop and FoundModel all carry it as their payload.
 */
package com.nortenia.android.model.home;

public class DataDetail {
    private String msgId;
    private String msgType;
    /**
     * msgTime is a string, unlike the long dataTime on IndexMsgBean and IndexMsgTop, so ordering
     * by it needs parsing.
     */
    private String msgTime;
    private String title;
    private String detail;
    private VideoInfoBean videoInfo;
    /**
     * giftType and giftSize are separate strings kept beside giftInfo; neither is derived from it.
     */
    private GiftInfo giftInfo;
    private String giftType;
    private String giftSize;
    private String addFriendStatus;
    private String followStatus;
    private String friendType;
    private UserInfoBean userInfo;
    /**
     * voteLog bundles the vote list, its total count and the current user's like flag in one
     * VoteLogBean.
     */
    private VoteLogBean voteLog;

    public VoteLogBean getVoteLog() {
        return voteLog;
    }

    public void setVoteLog(VoteLogBean voteLog) {
        this.voteLog = voteLog;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getFriendType() {
        return friendType;
    }

    public void setFriendType(String friendType) {
        this.friendType = friendType;
    }

    public String getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(String followStatus) {
        this.followStatus = followStatus;
    }

    public String getAddFriendStatus() {
        return addFriendStatus;
    }

    public void setAddFriendStatus(String addFriendStatus) {
        this.addFriendStatus = addFriendStatus;
    }

    public String getGiftSize() {
        return giftSize;
    }

    public void setGiftSize(String giftSize) {
        this.giftSize = giftSize;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public VideoInfoBean getVideoInfo() {
        return videoInfo;
    }

    public void setVideoInfo(VideoInfoBean videoInfo) {
        this.videoInfo = videoInfo;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
