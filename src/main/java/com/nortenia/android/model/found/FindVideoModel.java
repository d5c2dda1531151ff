/*
 * Serves as the Result payload of BaseBean for a paged video list: the FindVideoBean entries plus
 * a pageSet string and two counts, findVideoListSize and toTalSize. Unlike the neighbouring models
 * it has setters, so the list or the counts can be replaced on an existing Result.
 */
package com.nortenia.android.model.found;

import com.nortenia.android.model.BaseBean;

import java.util.List;

public class FindVideoModel extends BaseBean<FindVideoModel.Result> {

    /**
     * Result is a non-static inner class, so creating one needs an enclosing FindVideoModel
     * instance.
     */
    public class Result{
        private List<FindVideoBean> findVideoList;
        private String pageSet;
        private int findVideoListSize;
        private int toTalSize;

        public List<FindVideoBean> getFindVideoList() {
            return findVideoList;
        }

        public void setFindVideoList(List<FindVideoBean> findVideoList) {
            this.findVideoList = findVideoList;
        }

        public String getPageSet() {
            return pageSet;
        }

        public void setPageSet(String pageSet) {
            this.pageSet = pageSet;
        }

        public int getFindVideoListSize() {
            return findVideoListSize;
        }

        public void setFindVideoListSize(int findVideoListSize) {
            this.findVideoListSize = findVideoListSize;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public void setToTalSize(int toTalSize) {
            this.toTalSize = toTalSize;
        }
    }

}
