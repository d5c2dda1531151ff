/*
 * Models the personal-info response: a BaseBean typed by the inner Result, which carries a user
 * id, a page marker string, two int counts and a list of NetUserVideoListModel entries. Result
 * itself is only getters, setters and a toString.
 */
package com.nortenia.android.model.personal;

import com.nortenia.android.model.BaseBean;

import java.util.List;

/**
 * @ClassName: NetPersonalModel
 * @Description: 个人信息
 */

public class NetPersonalModel extends BaseBean<NetPersonalModel.Result> {

    /**
     * Non-static inner class, so each Result instance is tied to an enclosing NetPersonalModel;
     * code outside this class must create one with outer.new Result().
     */
    public class Result {

        private String userId;
        private String pageSet;
        private int videoSize;
        private int toTalSize;

        /**
         * Stays null until set; the getter and setter hand over the same list reference rather
         * than a copy.
         */
        private List<NetUserVideoListModel> userVideoList;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getPageSet() {
            return pageSet;
        }

        public void setPageSet(String pageSet) {
            this.pageSet = pageSet;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public void setToTalSize(int toTalSize) {
            this.toTalSize = toTalSize;
        }

        public int getVideoSize() {
            return videoSize;
        }

        public void setVideoSize(int videoSize) {
            this.videoSize = videoSize;
        }

        public List<NetUserVideoListModel> getUserVideoList() {
            return userVideoList;
        }

        public void setUserVideoList(List<NetUserVideoListModel> userVideoList) {
            this.userVideoList = userVideoList;
        }


        @Override
        public String toString() {
            // The list is printed through its own toString, and NetUserVideoListModel does not
            // override toString, so each element appears as its class name and hash code.
            return "Result{" +
                    "userId='" + userId + '\'' +
                    ", pageSet='" + pageSet + '\'' +
                    ", videoSize=" + videoSize +
                    ", toTalSize=" + toTalSize +
                    ", userVideoList=" + userVideoList +
                    '}';
        }
    }
}
