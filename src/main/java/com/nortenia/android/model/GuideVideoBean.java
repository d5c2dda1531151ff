/*
 * Response whose data is a list of Result rows, each holding a video URL, its cover image URL, a
 * friend user id and a length; the rows expose getters only and have no setters.
 */
package com.nortenia.android.model;

import java.util.List;

/**
 * The guide videos played before recording; durating is in milliseconds.
 */
public class GuideVideoBean extends BaseBean<List<GuideVideoBean.Result>> {

    public class Result {
        private int friendUserId;
        private String videoUrl;
        private String videoImgUrl;
        private long durating;

        public int getFriendUserId() {
            return friendUserId;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoImgUrl() {
            return videoImgUrl;
        }

        public long getDurating() {
            return durating;
        }
    }
}
