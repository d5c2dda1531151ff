/*
 * Plain holder for one chat entry: a user model, a list of video models, a friend id, total and
 * remaining day counts and a group string, plus a type fixed at construction. Unlike the response
 * classes here, it does not extend BaseBean and is built directly with new, then filled through
 * its setters.
 */
package com.nortenia.android.model;

import com.nortenia.android.acount.UserModel;
import com.nortenia.util.util.bean.VideoModel;

import java.util.List;

public class ChatModel {
    private UserModel userInfoModel;
    private List<VideoModel> videoModelList;
    private long friendUserId;
    /**
     * Set only by the constructor and never changed afterwards, since there is no setter.
     */
    private int type;
    /**
     * Both day counts are plain ints with no checks, so nothing stops remainderDay from exceeding
     * totalDay or going negative.
     */
    private int totalDay;
    private int remainderDay;
    private String userGroup;

    public ChatModel(int type) {
        this.type = type;
    }

    public UserModel getUserInfoModel() {
        return userInfoModel;
    }

    public void setUserInfoModel(UserModel userInfoModel) {
        this.userInfoModel = userInfoModel;
    }

    /**
     * Returns the stored list reference, which stays null until setVideoModelList is called.
     */
    public List<VideoModel> getVideoModelList() {
        return videoModelList;
    }

    public void setVideoModelList(List<VideoModel> videoModelList) {
        this.videoModelList = videoModelList;
    }

    public long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public int getType() {
        return type;
    }

    public int getTotalDay() {
        return totalDay;
    }

    public void setTotalDay(int totalDay) {
        this.totalDay = totalDay;
    }

    public int getRemainderDay() {
        return remainderDay;
    }

    public void setRemainderDay(int remainderDay) {
        this.remainderDay = remainderDay;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }
}
