/*
 * Response whose data is a Result pairing a balance sum with a list of GiftInfoBean items; both
 * have a getter and a setter.
 */
package com.nortenia.android.model;

import java.util.List;

public class GiftInfoModel extends BaseBean<GiftInfoModel.Result> {
    public class Result {
        /**
         * A plain int; the setter applies no bounds or sign check.
         */
        private int balanceSum;
        private List<GiftInfoBean> giftInfoList;

        public int getBalanceSum() {
            return balanceSum;
        }

        public void setBalanceSum(int balanceSum) {
            this.balanceSum = balanceSum;
        }

        public List<GiftInfoBean> getGiftInfoList() {
            return giftInfoList;
        }

        public void setGiftInfoList(List<GiftInfoBean> giftInfoList) {
            this.giftInfoList = giftInfoList;
        }
    }
}
