/*
 * Serves as the Result payload of BaseBean, carrying a list of VoteLogItemBean entries, whether
 * the current user likes, and a total vote count, each with a getter and a setter. VoteLogBean
 * holds the same three fields as a plain nested object.
 */
package com.nortenia.android.model.home;

import com.nortenia.android.model.BaseBean;

import java.util.List;

public class VoteLikeModel extends BaseBean<VoteLikeModel.Result> {

    public class Result{
        private List<VoteLogItemBean> voteLogList;
        private boolean currentUserIsLike;
        /**
         * voteLogListTotalSize is stored apart from voteLogList and does not change when the list
         * is replaced through setVoteLogList.
         */
        private int voteLogListTotalSize;

        public List<VoteLogItemBean> getVoteLogList() {
            return voteLogList;
        }

        public void setVoteLogList(List<VoteLogItemBean> voteLogList) {
            this.voteLogList = voteLogList;
        }

        public boolean isCurrentUserIsLike() {
            return currentUserIsLike;
        }

        public void setCurrentUserIsLike(boolean currentUserIsLike) {
            this.currentUserIsLike = currentUserIsLike;
        }

        public int getVoteLogListTotalSize() {
            return voteLogListTotalSize;
        }

        public void setVoteLogListTotalSize(int voteLogListTotalSize) {
            this.voteLogListTotalSize = voteLogListTotalSize;
        }

    }
}
