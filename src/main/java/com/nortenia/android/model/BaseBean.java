/*
 * Generic envelope with a status object, a payload of type T, and user id, etag and time values;
 * each *Model class that extends it picks T.
 */
package com.nortenia.android.model;

public class BaseBean<T> {

    public BaseStatusBean state;
    public T data;
    public int userId;
    public String etag;
    public long time;

    @Override
    public String toString() {
        // Null fields print as the text null, and the state field appears under the label
        // baseStatusBean.
        return "BaseBean{" +
                "userId=" + userId +
                ", baseStatusBean=" + state +
                ", data=" + data +
                ", etag='" + etag + '\'' +
                ", time=" + time +
                '}';
    }
}
