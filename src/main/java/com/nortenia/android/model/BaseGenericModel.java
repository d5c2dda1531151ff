package com.nortenia.android.model;

/**
 * Envelope for calls that name their payload type at the call site; it has the same shape as
 * BaseBean (state, data, time).
 */
public class BaseGenericModel<T> extends BaseBean<T> {
}
