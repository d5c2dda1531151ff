/*
 * Read-only profile of the friend in a conversation, held by FriendMsgRecListModel.Result. It
 * holds an int id, two names, a head image, and add-friend status and friend type as Strings, all
 * exposed through getters.
 */
package com.nortenia.android.model;

public class FriendUserInfoBean {
    private int friendUserId;
    private String cName;
    private String eName;
    private String headImgUrl;
    private String addFriendStatus;
    private String friendType;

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

    public String getAddFriendStatus() {
        return addFriendStatus;
    }

    public String getFriendType() {
        return friendType;
    }
}
