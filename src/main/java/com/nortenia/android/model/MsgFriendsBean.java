/*
 * Message row shaped like MsgCheerBean but without the video image, plus bothStatus and
 * addFriendStatus strings.
 */
package com.nortenia.android.model;

public class MsgFriendsBean {
    private int friendUserId;
    private int videoId;
    private String cName;
    private String eName;
    private String headImgUrl;
    /**
     * A String with a getter only; it defaults to null.
     */
    private String bothStatus;
    private String msgContent;
    private long createTime;
    /**
     * The only field with a setter, so code can change a row's add-friend status in place while
     * every other field stays read-only.
     */
    private String addFriendStatus;


    public int getFriendUserId() {
        return friendUserId;
    }

    public int getVideoId() {
        return videoId;
    }

    public String getcName() {
        return cName;
    }

    public String geteName() {
        return eName;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getBothStatus() {
        return bothStatus;
    }

    public void setAddFriendStatus(String addFriendStatus) {
        this.addFriendStatus = addFriendStatus;
    }

    public String getAddFriendStatus() {
        return addFriendStatus;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }
}
