/*
 * Vote summary that DataDetail holds as voteLog: a list of VoteLogItemBean entries, the current
 * user's like flag and a total count. It has plain getters and setters and nothing ties the count
 * to the list.
 */
package com.nortenia.android.model.home;

import java.util.List;

public class VoteLogBean {
    /**
     * currentUserIsLike is a primitive boolean, so it reads false when never set.
     */
    private boolean currentUserIsLike;
    private List<VoteLogItemBean> voteLogList;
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
