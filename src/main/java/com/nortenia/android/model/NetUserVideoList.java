/*
 * Holds one user's page of videos: the owner id, a pageSet string, a videoSize count and the
 * NetUserVideoItem entries; NetChatModelItem embeds it for a friend.
 */
package com.nortenia.android.model;

import java.util.List;

public class NetUserVideoList {

    private long userId;
    private String pageSet;
    /**
     * videoSize is stored on its own and not computed from userVideoList, so the two can disagree
     * if only one of them is set.
     */
    private long videoSize;
    private List<NetUserVideoItem> userVideoList;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPageSet() {
        return pageSet;
    }

    public void setPageSet(String pageSet) {
        this.pageSet = pageSet;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(long videoSize) {
        this.videoSize = videoSize;
    }

    public List<NetUserVideoItem> getUserVideoList() {
        return userVideoList;
    }

    public void setUserVideoList(List<NetUserVideoItem> userVideoList) {
        this.userVideoList = userVideoList;
    }
}
