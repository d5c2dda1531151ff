/*
 * Gift entry attached to a friend message, with an id and two image strings; only smallImg has a
 * setter.
 */
package com.nortenia.android.model;

public class FriendGiftInfoBean {
    /**
     * The field name is capitalised; getGiftId reads it, and it has no setter.
     */
    private int GiftId;
    private String cartoonUrl;
    private String smallImg;

    public int getGiftId() {
        return GiftId;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }

}
