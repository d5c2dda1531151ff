/*
 * Wraps a paged message list in BaseBean's Result type: Result carries a total count, a pageSet
 * string and the list of MsgInfoItemModle records.
 */
package com.nortenia.android.model;

import java.util.List;

public class MsgInfoModle extends BaseBean<MsgInfoModle.Result> {
    /**
     * Result is a non-static inner class, so each instance belongs to an enclosing MsgInfoModle,
     * and msgRecList stays null if no list was filled in.
     */
    public class Result{
        private int totalSize;
        private String pageSet;
        private List<MsgInfoItemModle> msgRecList;

        public int getTotalSize() {
            return totalSize;
        }

        public String getPageSet() {
            return pageSet;
        }

        public List<MsgInfoItemModle> getMsgRecList() {
            return msgRecList;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "totalSize=" + totalSize +
                    ", pageSet='" + pageSet + '\'' +
                    ", msgRecList=" + msgRecList +
                    '}';
        }
    }

}
