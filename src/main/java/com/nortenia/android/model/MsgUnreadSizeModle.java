/*
 * Wraps a single unread-message count in BaseBean's Result type; the count reads 0 if never
 * filled.
 */
package com.nortenia.android.model;

public class MsgUnreadSizeModle extends BaseBean<MsgUnreadSizeModle.Result> {
    public class Result{
        private int unreadSize;

        public int getUnreadSize() {
            return unreadSize;
        }
    }
}
