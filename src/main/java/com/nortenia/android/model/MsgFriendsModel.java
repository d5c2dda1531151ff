/*
 * Response for one page of MsgFriendsBean rows with the list size, an overall size and a page
 * marker; it has the same shape as MsgCheerModel.Result with a different row type.
 */
package com.nortenia.android.model;

import java.util.List;

public class MsgFriendsModel extends BaseBean<MsgFriendsModel.Result> {
    /**
     * Non-static inner class, tied to an enclosing MsgFriendsModel instance.
     */
    public class Result {
        private int indexMsgRecListSize;
        private int toTalSize;
        private String pageSet;
        private List<MsgFriendsBean> indexMsgRecList;

        public List<MsgFriendsBean> getIndexMsgRecList() {
            return indexMsgRecList;
        }

        public int getIndexMsgRecListSize() {
            return indexMsgRecListSize;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public String getPageSet() {
            return pageSet;
        }

    }
}
