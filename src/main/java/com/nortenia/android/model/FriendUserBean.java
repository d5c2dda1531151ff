/*
 * Read-only friend row holding an int friend id, a head image URL, two name strings, and a
 * location with its translation, each exposed by a getter with no setter.
 */
package com.nortenia.android.model;

public class FriendUserBean {
    /**
     * An int here, whereas FriendListModel.Result keeps the friend id as a String.
     */
    private int friendUserId;
    private String headImgUrl;
    private String cName;
    private String eName;
    private String location;
    private String locationTranslate;

    public int getFriendUserId() {
        return friendUserId;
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

    public String getLocation() {
        return location;
    }

    public String getLocationTranslate() {
        return locationTranslate;
    }

}
