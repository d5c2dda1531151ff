/*
 * Carries a user's public profile as read from JSON. id, userId, country, timeDifference and
 * courseInfo have getters but no setters, and the fields are private, so subclasses cannot change
 * them through this class. They keep whatever the JSON gave them.
 */
package com.nortenia.android.acount;

/**
 * 用户公开信息，UserModel 与 AccountInfo 的基类
 * Field names are the server's JSON keys. gender is an index into the sex list (0 or 1), grade
 * is a string code ("10", "20", "30"), and timeDifference is the user's clock offset in ms.
 */
public class OtherUserModel {

    private String id;
    /**
     * userId is separate from id. AccountManager decides whether the user is logged in from userId
     * alone.
     */
    private String userId;
    private String cName;
    private String eName;
    private String headImgUrl;
    private String vcrUrl;
    private String vcrImgUrl;
    /**
     * A primitive int, so JSON without a gender leaves 0, which is the first entry of the sex
     * list.
     */
    private int gender;
    private String location;
    private String country;
    /**
     * A string code, so compare it with equals against "10", "20" or "30" and not as a number.
     */
    private String grade;
    /**
     * A primitive long, so a missing value reads as an offset of 0 ms.
     */
    private long timeDifference;
    private String courseInfo;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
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

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getCountry() {
        return country;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public long getTimeDifference() {
        return timeDifference;
    }

    public String getCourseInfo() {
        return courseInfo;
    }
}
