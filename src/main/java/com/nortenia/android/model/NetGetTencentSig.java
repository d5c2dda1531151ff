package com.nortenia.android.model;

/**
 * The upload signature for the video service, carried as data.
 */
public class NetGetTencentSig extends BaseBean<String> {
}
