/*
 * One message-list row exposed through getters only: an int type and friend user id, the friend's
 * two names and avatar URL, and msgType, msgReadStatus and friendNewFlag. Those last three are
 * kept as strings rather than numbers or booleans, so callers must compare them as text.
 */
package com.nortenia.android.model.home;

/**
 * One row of the friends' message list; type tells the kind of row.
 */
public class FriendMsgList {
    private int type;
    private int friendUserId;
    private String cName;
    private String eName;
    private String headImgUrl;
    private String msgType;
    private String msgReadStatus;
    private String friendNewFlag;

    public int getType() {
        return type;
    }

    public int getFriendUserId() {
        return friendUserId;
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

    public String getMsgType() {
        return msgType;
    }

    public String getMsgReadStatus() {
        return msgReadStatus;
    }

    public String getFriendNewFlag() {
        return friendNewFlag;
    }
}
