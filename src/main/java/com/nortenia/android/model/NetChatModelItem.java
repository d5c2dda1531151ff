/*
 * Describes one chat pairing between a user and a friend: the two ids, two day counters, the
 * friend's UserModel from the acount package, the friend's video list and a group label. Most
 * fields have setters, but totalDay and remainderDay have only getters, so they change only when
 * the object is filled from outside.
 */
package com.nortenia.android.model;

import com.nortenia.android.acount.UserModel;

public class NetChatModelItem {

    private long id;
    private long userId;
    private long friendUserId;
    private int totalDay;
    private int remainderDay;
    private UserModel friendUser;
    /**
     * Nested NetUserVideoList, which in turn holds NetUserVideoItem entries that pair a video with
     * its NetVideoUser records.
     */
    private NetUserVideoList userVideoList;
    private String userGroup;

    public UserModel getFriendUser() {
        return friendUser;
    }

    public void setFriendUser(UserModel friendUser) {
        this.friendUser = friendUser;
    }

    public NetUserVideoList getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(NetUserVideoList userVideoList) {
        this.userVideoList = userVideoList;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }


    public int getTotalDay() {
        return totalDay;
    }


    public int getRemainderDay() {
        return remainderDay;
    }

    public String getUserGroup() {
        return userGroup;
    }

    public void setUserGroup(String userGroup) {
        this.userGroup = userGroup;
    }
}
