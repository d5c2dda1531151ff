/*
 * Response for one page of messages: data holds a list of MsgCheerBean rows, its size, an overall
 * size and a page marker, all read through getters.
 */
package com.nortenia.android.model;

import java.util.List;

public class MsgCheerModel extends BaseBean<MsgCheerModel.Result> {

    public class Result {
        /**
         * Stored separately from the list, so nothing here makes it equal to
         * indexMsgRecList.size().
         */
        private int indexMsgRecListSize;
        private int toTalSize;
        private String pageSet;
        private List<MsgCheerBean> indexMsgRecList;

        public List<MsgCheerBean> getIndexMsgRecList() {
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
