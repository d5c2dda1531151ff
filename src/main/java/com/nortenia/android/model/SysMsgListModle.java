/*
 * Wraps a page of system messages in BaseBean's Result type: a list size, a total size, a pageSet
 * string and the SysMsgListBean list, all read-only.
 */
package com.nortenia.android.model;

import java.util.List;

public class SysMsgListModle extends BaseBean<SysMsgListModle.Result> {
    public class Result{
        /**
         * sysMsgListSize and toTalSize are stored as given and not computed from sysMsgList, so
         * either can differ from the list's actual size.
         */
        private int sysMsgListSize;
        private int toTalSize;
        private String pageSet;
        private List<SysMsgListBean> sysMsgList;

        public int getSysMsgListSize() {
            return sysMsgListSize;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public String getPageSet() {
            return pageSet;
        }

        public List<SysMsgListBean> getSysMsgList() {
            return sysMsgList;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "sysMsgListSize=" + sysMsgListSize +
                    ", toTalSize=" + toTalSize +
                    ", pageSet='" + pageSet + '\'' +
                    ", sysMsgList=" + sysMsgList +
                    '}';
        }
    }
}
