/*
 * Response for one page of a video listing: data carries the page's DataDetail items, its size, an
 * overall size, a page marker string and a VideoTagInfo.
 */
package com.nortenia.android.model;

import com.nortenia.android.model.home.DataDetail;

import java.util.List;

public class FindTagVideoModel extends BaseBean<FindTagVideoModel.Result> {

    /**
     * Read-only here: with getters and no setters, a Result built in code keeps 0 and null in
     * every field.
     */
    public class Result {
        private int findVideoListSize;
        private int toTalSize;
        private String pageSet;
        private VideoTagInfo videoTagInfo;
        private List<DataDetail> findVideoList;

        public int getFindVideoListSize() {
            return findVideoListSize;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public String getPageSet() {
            return pageSet;
        }

        public VideoTagInfo getVideoTagInfo() {
            return videoTagInfo;
        }

        public List<DataDetail> getFindVideoList() {
            return findVideoList;
        }
    }

}
