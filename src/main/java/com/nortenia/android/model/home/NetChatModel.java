/*
 * Serves as the Result payload of BaseBean for a page of IndexMsgBean entries, with toTalSize,
 * indexMsgListSize and a pageSet string stored beside the list. Only getters are declared, and the
 * counts are not checked against the list.
 */
package com.nortenia.android.model.home;

import com.nortenia.android.model.BaseBean;

import java.util.List;

public class NetChatModel extends BaseBean<NetChatModel.Result> {


    public class Result{
        private int toTalSize;
        private int indexMsgListSize;
        private String pageSet;
        private List<IndexMsgBean> indexMsgList;

        public List<IndexMsgBean> getIndexMsgList() {
            return indexMsgList;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public int getIndexMsgListSize() {
            return indexMsgListSize;
        }

        public String getPageSet() {
            return pageSet;
        }
    }

}
