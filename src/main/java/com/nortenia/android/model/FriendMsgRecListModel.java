/*
 * Response for one page of a conversation with a friend: data holds the message list, its size, an
 * overall size, a page marker and the friend's FriendUserInfoBean.
 */
package com.nortenia.android.model;

import java.util.List;

public class FriendMsgRecListModel extends BaseBean<FriendMsgRecListModel.Result> {
    /**
     * Getters only; nothing here assigns these fields, so they stay 0 or null unless filled from
     * outside.
     */
    public class Result {
        private int friendMsgListSize;
        private int toTalSize;
        private List<FriendMsgListBean> friendMsgList;
        private FriendUserInfoBean friendUserInfo;
        private String pageSet;

        public int getFriendMsgListSize() {
            return friendMsgListSize;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public List<FriendMsgListBean> getFriendMsgList() {
            return friendMsgList;
        }

        public FriendUserInfoBean getFriendUserInfo() {
            return friendUserInfo;
        }

        public String getPageSet() {
            return pageSet;
        }
    }
}
