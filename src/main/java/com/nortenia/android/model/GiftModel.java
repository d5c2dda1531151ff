/*
 * Response for one page of received gifts: data is a Result holding the GiftRecInfoBean list, its
 * size, an overall size, a page marker and a GiftInfoMoneyBean summary. Unlike the other paged
 * results in this package, every field here has a setter, so a Result can be filled in by hand.
 */
package com.nortenia.android.model;

import java.util.List;

public class GiftModel extends BaseBean<GiftModel.Result> {
    /**
     * Non-static inner class, so a Result is built with model.new Result() on a GiftModel
     * instance.
     */
    public class Result {
        /**
         * Set separately from giftRecInfoList, and the setters do not keep it equal to that list's
         * size().
         */
        private int giftRecInfoListSize;
        private int toTalSize;
        private String pageSet;//当前分页页面
        private List<GiftRecInfoBean> giftRecInfoList;
        /**
         * Holds a GiftInfoMoneyBean even though the field name ends in Model.
         */
        private GiftInfoMoneyBean giftInfoMoneyModel;

        public int getGiftRecInfoListSize() {
            return giftRecInfoListSize;
        }

        public void setGiftRecInfoListSize(int giftRecInfoListSize) {
            this.giftRecInfoListSize = giftRecInfoListSize;
        }

        public int getToTalSize() {
            return toTalSize;
        }

        public void setToTalSize(int toTalSize) {
            this.toTalSize = toTalSize;
        }

        public String getPageSet() {
            return pageSet;
        }

        public void setPageSet(String pageSet) {
            this.pageSet = pageSet;
        }

        public List<GiftRecInfoBean> getGiftRecInfoList() {
            return giftRecInfoList;
        }

        public void setGiftRecInfoList(List<GiftRecInfoBean> giftRecInfoList) {
            this.giftRecInfoList = giftRecInfoList;
        }

        public GiftInfoMoneyBean getGiftInfoMoneyModel() {
            return giftInfoMoneyModel;
        }

        public void setGiftInfoMoneyModel(GiftInfoMoneyBean giftInfoMoneyModel) {
            this.giftInfoMoneyModel = giftInfoMoneyModel;
        }
    }
}
