/*
 * Serves as the Result payload of BaseBean, holding a stranger message count, one IndexMsgTop
 * entry and an IndexMsgList page.
 */
package com.nortenia.android.model.home;

import com.nortenia.android.model.BaseBean;

public class HomeHDModel extends BaseBean<HomeHDModel.Result> {


    public class Result{
        private int indexStrangerMsgSize;
        private IndexMsgTop indexMsgTop;
        private IndexMsgList indexMsgList;

        public int getIndexStrangerMsgSize() {
            return indexStrangerMsgSize;
        }

        /**
         * indexMsgTop is the only field with a setter, so it alone can be replaced on an existing
         * Result.
         */
        public void setIndexMsgTop(IndexMsgTop indexMsgTop) {
            this.indexMsgTop = indexMsgTop;
        }

        public IndexMsgTop getIndexMsgTop() {
            return indexMsgTop;
        }

        public IndexMsgList getIndexMsgList() {
            return indexMsgList;
        }

    }



}
