/*
 * Holds an author's id, avatar URL and the names cName and eName; userId is a String here, while
 * other rows hold user ids as ints.
 */
package com.nortenia.android.model.home;

/**
 * The author of a feed item.
 */
public class UserInfoBean {
    private String userId;
    private String headImgUrl;
    private String cName;
    private String eName;

    public String getUserId() {
        return userId;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public String getcName() {
        return cName;
    }

    public String geteName() {
        return eName;
    }
}
