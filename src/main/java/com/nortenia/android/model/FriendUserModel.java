/*
 * Response for one page of friends: data is a Result holding a list of FriendUserBean rows, an
 * overall size and a page marker string, all readable through getters only.
 */
package com.nortenia.android.model;

import java.util.List;

public class FriendUserModel extends BaseBean<FriendUserModel.Result> {

    public class Result {

        private int toTalSize;
        private String pageSet;
        private List<FriendUserBean> friendUserList;

        public List<FriendUserBean> getFriendUserList() {
            return friendUserList;
        }

        public String getPageSet() {
            return pageSet;
        }

        public int getToTalSize() {
            return toTalSize;
        }

    }
}
