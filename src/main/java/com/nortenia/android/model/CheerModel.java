/*
 * Response whose data is one Result with a user id, a head image URL and a content string.
 */
package com.nortenia.android.model;

public class CheerModel extends BaseBean<CheerModel.Result> {
    /**
     * Getters only; nothing here assigns these fields, so they keep 0 or null unless filled from
     * outside.
     */
    public class Result {
        private int userId;
        private String headImgUrl;
        private String cheerContent;

        public int getUserId() {
            return userId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public String getCheerContent() {
            return cheerContent;
        }
    }
}
