/*
 * One gift: gift, record and user ids, the two name strings giftEName and giftCName, smallImg,
 * bigImg and cartoonUrl strings, a useStatus string and a creation time. Each field has a plain
 * getter and setter with no checks, and DataDetail holds one of these.
 */
package com.nortenia.android.model.home;

public class GiftInfo {

    private int giftId;
    private String giftEName;
    private String giftCName;
    private String smallImg;
    private String bigImg;
    private String cartoonUrl;
    private String useStatus;
    /**
     * createTime is a boxed Long that stays null when never set; passing getCreateTime() where a
     * long is expected unboxes it and throws NullPointerException in that case.
     */
    private Long createTime;
    /**
     * giftRecId and userId are primitive ints that default to 0, so a 0 cannot be told apart from
     * an unset value.
     */
    private int giftRecId;
    private int userId;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public String getGiftEName() {
        return giftEName;
    }

    public void setGiftEName(String giftEName) {
        this.giftEName = giftEName;
    }

    public String getGiftCName() {
        return giftCName;
    }

    public void setGiftCName(String giftCName) {
        this.giftCName = giftCName;
    }

    public String getSmallImg() {
        return smallImg;
    }

    public void setSmallImg(String smallImg) {
        this.smallImg = smallImg;
    }

    public String getBigImg() {
        return bigImg;
    }

    public void setBigImg(String bigImg) {
        this.bigImg = bigImg;
    }

    public String getCartoonUrl() {
        return cartoonUrl;
    }

    public void setCartoonUrl(String cartoonUrl) {
        this.cartoonUrl = cartoonUrl;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public void setUseStatus(String useStatus) {
        this.useStatus = useStatus;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public int getGiftRecId() {
        return giftRecId;
    }

    public void setGiftRecId(int giftRecId) {
        this.giftRecId = giftRecId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
