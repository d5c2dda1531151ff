/*
 * Marker interface with no methods, used as the bound for BaseView's presenter type.
 */
package com.nortenia.android;

public interface BasePresenter {
}
