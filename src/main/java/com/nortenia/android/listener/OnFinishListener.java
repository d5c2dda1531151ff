/*
 * A callback that reports the outcome of a finished operation as a boolean.
 */
package com.nortenia.android.listener;

public interface OnFinishListener {
    void finish(boolean result);
}
