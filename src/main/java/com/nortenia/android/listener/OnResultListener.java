/*
 * A generic callback that delivers a value of type T together with a success flag.
 */
package com.nortenia.android.listener;

public interface OnResultListener<T> {
    public void getResult(T data, boolean success);
}
