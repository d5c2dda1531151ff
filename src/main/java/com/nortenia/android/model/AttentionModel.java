/*
 * Response wrapper: BaseBean supplies status, user id, etag and time, and data holds a Result
 * carrying a single add-friend status string.
 */
package com.nortenia.android.model;

/**
 * 添加朋友返回
 */
public class AttentionModel extends BaseBean<AttentionModel.Result> {

    public class Result {
        private String addFriendStatus;

        public String getAddFriendStatus() {
            return addFriendStatus;
        }

        public void setAddFriendStatus(String addFriendStatus) {
            this.addFriendStatus = addFriendStatus;
        }
    }

}
