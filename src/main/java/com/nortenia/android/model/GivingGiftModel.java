/*
 * Response whose data is a Result holding one gift size as a String, readable through a getter
 * only.
 */
package com.nortenia.android.model;

public class GivingGiftModel extends BaseBean<GivingGiftModel.Result> {

    public class Result {
        private String giftSize;

        public String getGiftSize() {
            return giftSize;
        }
    }

}
