/*
 * One vote entry holding a head image URL, a long user id and a long vote time;
 * NetFriendInfoVoModel keeps a list of these as its voteLogList.
 */
package com.nortenia.android.model.home;

public class VoteLogList {
    private String headImgUrl;
    private long userId;
    private long voteTime;

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getVoteTime() {
        return voteTime;
    }

    public void setVoteTime(long voteTime) {
        this.voteTime = voteTime;
    }

}
