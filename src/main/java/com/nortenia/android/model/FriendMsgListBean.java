/*
 * One message in a friend conversation: ids for the message and its sender, a type string, a
 * creation time held as a long, and video and gift detail objects.
 */
package com.nortenia.android.model;

public class FriendMsgListBean {
    /**
     * Has a getter and no setter, so nothing here assigns it.
     */
    private int msgId;
    private int msgUserId;
    private String msgType;
    /**
     * Stored as a long, unlike FriendLogBean's String send time, so it can be compared
     * numerically.
     */
    private long createTime;
    /**
     * Has a getter but no setter, unlike friendGiftInfo, so code here can replace the gift details
     * but not the video details.
     */
    private FriendVideoInfoBean friendVideoInfo;
    private FriendGiftInfoBean friendGiftInfo;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgUserId(int msgUserId) {
        this.msgUserId = msgUserId;
    }

    public int getMsgUserId() {
        return msgUserId;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setFriendGiftInfo(FriendGiftInfoBean  friendGiftInfo) {
        this.friendGiftInfo = friendGiftInfo;
    }

    public FriendGiftInfoBean getFriendGiftInfo() {
        return friendGiftInfo;
    }

    public FriendVideoInfoBean getFriendVideoInfo() {
        return friendVideoInfo;
    }
}
