/*
 * Response whose data is a Result with a boolean status and a MsgBoxInfoItem, both read-only.
 */
package com.nortenia.android.model;

public class MsgBoxInfo extends BaseBean<MsgBoxInfo.Result> {

    public class Result {

        /**
         * Defaults to false until filled.
         */
        private boolean status;
        private MsgBoxInfoItem msgBoxInfo;

        public boolean isStatus() {
            return status;
        }


        public MsgBoxInfoItem getMsgBoxInfo() {
            return msgBoxInfo;
        }

    }

}
