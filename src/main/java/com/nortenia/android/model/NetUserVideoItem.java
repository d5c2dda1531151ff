/*
 * Pairs one VideoModel with the list of NetVideoUser records for it, as an element of
 * NetUserVideoList; both setters store the given reference directly.
 */
package com.nortenia.android.model;

import com.nortenia.util.util.bean.VideoModel;

import java.util.List;

public class NetUserVideoItem {

    private VideoModel video;
    private List<NetVideoUser> videoRecList;

    public VideoModel getVideo() {
        return video;
    }

    public void setVideo(VideoModel video) {
        this.video = video;
    }

    public List<NetVideoUser> getVideoRecList() {
        return videoRecList;
    }

    public void setVideoRecList(List<NetVideoUser> videoRecList) {
        this.videoRecList = videoRecList;
    }
}
