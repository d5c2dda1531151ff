/*
 * Read-only message row with friend and video ids, two names, head and video images, content text
 * and a creation time; MsgCheerModel.Result holds a list of these.
 */
package com.nortenia.android.model;

public class MsgCheerBean {
    private int friendUserId;
    private int videoId;
    private String cName;
    private String eName;
    private String headImgUrl;
    private String videoImg;
    private String msgContent;
    /**
     * Kept as a long, so it can hold values beyond the int range; it defaults to 0.
     */
    private long createTime;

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

    public String getVideoImg() {
        return videoImg;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public long getCreateTime() {
        return createTime;
    }

}
