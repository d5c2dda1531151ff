/*
 * Response for one page of IndexMsgBean rows from the home package, with the list size, an overall
 * size and a page marker; its fields match MsgCheerModel.Result.
 */
package com.nortenia.android.model;

import com.nortenia.android.model.home.IndexMsgBean;

import java.util.List;

public class MsgGiftsModel extends BaseBean<MsgGiftsModel.Result> {
    public class Result {
        /**
         * Stored apart from the list, so nothing here keeps it equal to indexMsgRecList.size().
         */
        private int indexMsgRecListSize;
        private int toTalSize;
        private String pageSet;
        private List<IndexMsgBean> indexMsgRecList;

        public int getToTalSize() {
            return toTalSize;
        }

        public int getIndexMsgRecListSize() {
            return indexMsgRecListSize;
        }

        public List<IndexMsgBean> getIndexMsgRecList() {
            return indexMsgRecList;
        }

        public String getPageSet() {
            return pageSet;
        }
    }
}
