/*
 * Holds the profile values a caller fills in before saving the profile. It is plain data and
 * checks none of its values. Fields without a getter here can be set but cannot be read back
 * through this class.
 */
package com.nortenia.android.acount;

/**
 * Request body for saving the user's profile. birthday is epoch milliseconds as a string, gender
 * an index into the sex list; parentalID is spelled with a capital "ID", unlike
 * UserModel.parentalId.
 */
public class NetPerfectUserInfo {

    /**
     * id, telphone, courseInfo and invitationCode have setters only, so the values set on them are
     * not read back through this class.
     */
    private String id;
    private String cName;
    private String eName;
    /**
     * This is a primitive int, so a request where the gender is never set carries 0, the first
     * entry of the sex list.
     */
    private int gender;
    private String vcrUrl;
    private String vcrImgUrl;
    private String headImgUrl;
    private String location;
    /**
     * Kept as a String even though it holds milliseconds. A caller must turn the epoch value into
     * text before calling setBirthday.
     */
    private String birthday;
    private String parentalID;
    private String telphone;
    private String courseInfo;
    private String invitationCode;

    public void setId(String id) {
        this.id = id;
    }

    public String getcName() {
        return cName;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    public String geteName() {
        return eName;
    }

    public void seteName(String eName) {
        this.eName = eName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getVcrUrl() {
        return vcrUrl;
    }

    public void setVcrUrl(String vcrUrl) {
        this.vcrUrl = vcrUrl;
    }

    public String getVcrImgUrl() {
        return vcrImgUrl;
    }

    public void setVcrImgUrl(String vcrImgUrl) {
        this.vcrImgUrl = vcrImgUrl;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getParentalID() {
        return parentalID;
    }

    public void setParentalID(String parentalID) {
        this.parentalID = parentalID;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setCourseInfo(String courseInfo) {
        this.courseInfo = courseInfo;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }
}
