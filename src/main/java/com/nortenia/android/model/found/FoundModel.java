/*
 * Serves as the Result payload of BaseBean with the same paged shape as FindVideoModel, except
 * that each entry is a DataDetail rather than a FindVideoBean; only getters are declared.
 */
package com.nortenia.android.model.found;

import com.nortenia.android.model.BaseBean;
import com.nortenia.android.model.home.DataDetail;

import java.util.List;

public class FoundModel extends BaseBean<FoundModel.Result>{

    public class Result{
        private List<DataDetail> findVideoList;
        /**
         * toTalSize and findVideoListSize are stored on their own; nothing here keeps either one
         * equal to the list's actual size.
         */
        private int toTalSize;
        private int findVideoListSize;
        private String pageSet;

        public List<DataDetail> getFindVideoList() {
            return findVideoList;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public int getFindVideoListSize() {
            return findVideoListSize;
        }

        public String getPageSet() {
            return pageSet;
        }
    }

}
