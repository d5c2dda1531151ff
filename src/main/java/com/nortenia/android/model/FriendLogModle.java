/*
 * Response whose data is a Result wrapping a list of FriendLogBean entries, with a getter and a
 * setter for that list.
 */
package com.nortenia.android.model;

import java.util.List;

public class FriendLogModle extends BaseBean<FriendLogModle.Result> {
    public class Result {
        private List<FriendLogBean> friendInfoVoList;

        /**
         * Returns the stored list reference, null until it is set.
         */
        public List<FriendLogBean> getFriendInfoVoList() {
            return friendInfoVoList;
        }

        public void setFriendInfoVoList(List<FriendLogBean> friendInfoVoList) {
            this.friendInfoVoList = friendInfoVoList;
        }
    }
}
