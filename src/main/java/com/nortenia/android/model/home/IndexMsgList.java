/*
 * A page of FriendMsgList entries with a pageSet string, a total count and a page size count, read
 * through getters only; both counts are stored apart from the list and are never checked against
 * its real size.
 */
package com.nortenia.android.model.home;

import java.util.List;

public class IndexMsgList {
    private int toTalSize;
    private int friendMsgListSize;
    private String pageSet;
    private List<FriendMsgList> friendMsgList;

    public int getFriendMsgListSize() {
        return friendMsgListSize;
    }

    public int getToTalSize() {
        return toTalSize;
    }

    public List<FriendMsgList> getFriendMsgList() {
        return friendMsgList;
    }

    public String getPageSet() {
        return pageSet;
    }
}
