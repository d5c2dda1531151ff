package com.nortenia.android.model;

import java.util.List;

/**
 * The cheers of one video. Result has the fields of CheerModel.Result, and a screen also builds
 * one from a cheer it has just sent, so it can be queued with the fetched ones.
 */
public class CheerListModel extends BaseBean<List<CheerListModel.Result>> {

    public class Result {
        private int userId;
        private String headImgUrl;
        private String cheerContent;

        public Result(int userId, String headImgUrl, String cheerContent) {
            this.userId = userId;
            this.headImgUrl = headImgUrl;
            this.cheerContent = cheerContent;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCheerContent() {
            return cheerContent;
        }
    }
}
