/*
 * Wraps one vote record in BaseBean's Result type, together with a UserInfoBean, a VideoInfoBean,
 * friend and follow statuses, an add-friend status and a gift count. The home-package beans are
 * held by reference and can only be read, since Result has no setters.
 */
package com.nortenia.android.model;

import com.nortenia.android.model.home.UserInfoBean;
import com.nortenia.android.model.home.VideoInfoBean;
import com.nortenia.android.model.home.VoteLogBean;

public class VoteLogModel extends BaseBean<VoteLogModel.Result> {

    public class Result{

        private VoteLogBean voteLog;
        private UserInfoBean userInfo;
        private String friendType;
        private String followStatus;
        /**
         * giftSize is a primitive long that reads 0 when absent, while the status fields are
         * strings that read null.
         */
        private long giftSize;
        private VideoInfoBean videoInfo;
        private String addFriendStatus;

        public VoteLogBean getVoteLog() {
            return voteLog;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public String getFriendType() {
            return friendType;
        }

        public String getFollowStatus() {
            return followStatus;
        }

        public long getGiftSize() {
            return giftSize;
        }

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public String getAddFriendStatus() {
            return addFriendStatus;
        }
    }
}
