/*
 * Holds the locally kept account record, adding to the inherited user profile a phone number, a
 * video review status and its message, chat login fields, a session id and token, and progress
 * counters for guide and game videos. Each member is a plain field with a getter and setter that
 * check nothing, so callers must keep any rules themselves. The session id can be reached through
 * two accessor pairs and is also a public field.
 */
package com.nortenia.android.acount;

/**
 *
 * 本地对象
 */

public class AccountInfo extends UserModel {
    private String telphone;

    /**
     * 视频审核状态
     */
    private String videoCheckStatus;
    /**
     * 视频审核未通过时原因
     */
    private String videoCheckStatusMsg;
    /**
     * 视频审核中
     */
    public static final String VIDEO_CHECK_CHECKING = "10";
    /**
     * 视频审核通过
     */
    public static final String VIDEO_CHECK_PASS = "20";
    /**
     * 视频审核未通过
     */
    public static final String VIDEO_CHECK_FAILED = "31";

    public String getVideoCheckStatus() {
        return videoCheckStatus;
    }

    /**
     * Stores any string unchanged; only the three VIDEO_CHECK_ constants are defined here, and a
     * value outside them is kept as is.
     */
    public void setVideoCheckStatus(String videoCheckStatus) {
        this.videoCheckStatus = videoCheckStatus;
    }

    public String getVideoCheckStatusMsg() {
        return videoCheckStatusMsg;
    }

    public void setVideoCheckStatusMsg(String videoCheckStatusMsg) {
        this.videoCheckStatusMsg = videoCheckStatusMsg;
    }

    private String easemob_user_name;
    private String easemob_token;


    public String getEasemob_user_name() {
        return easemob_user_name;
    }

    public void setEasemob_user_name(String easemob_user_name) {
        this.easemob_user_name = easemob_user_name;
    }

    public String getEasemob_token() {
        return easemob_token;
    }

    public void setEasemob_token(String easemob_token) {
        this.easemob_token = easemob_token;
    }

    /**
     * Public, so it can be written directly as well as through setsId or setSessionId; all three
     * paths change this one field.
     */
    public String sId;
    public String token;
    private int guideVideoWheel; // 完成教学教学视频轮的次数
    private int guideVideoIndex; // 完成教学教学视频序号
    private int gameVideoIndex; // 游戏视频序号

    public String getsId() {
        return sId;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sId;
    }

    /**
     * Alias of setsId, so a later call to either overwrites what the other stored.
     */
    public void setSessionId(String sId) {
        this.sId = sId;
    }

    public int getGuideVideoWheel() {
        return guideVideoWheel;
    }

    /**
     * These counters start at 0, and their setters accept any int, negatives included, without
     * checks.
     */
    public void setGuideVideoWheel(int guideVideoWheel) {
        this.guideVideoWheel = guideVideoWheel;
    }

    public int getGuideVideoIndex() {
        return guideVideoIndex;
    }

    public void setGuideVideoIndex(int guideVideoIndex) {
        this.guideVideoIndex = guideVideoIndex;
    }

    public int getGameVideoIndex() {
        return gameVideoIndex;
    }

    public void setGameVideoIndex(int gameVideoIndex) {
        this.gameVideoIndex = gameVideoIndex;
    }
}
