package com.nortenia.android.tiktok;

/**
 * Callbacks from the paging list. Release reports direction and position; selection reports
 * position and whether the bottom was reached.
 */
public interface OnViewPagerListener {
    /**
     * 初始化完成
     */
    void onInitComplete();

    /**
     * 释放的回调
     *
     * @param isNext   是否是上拉
     */
    void onPageRelease(boolean isNext, int position);

    /**
     * 选中的回调
     *
     * @param bottom   是否到底部了，true 底部
     */
    void onPageSelected(int position, boolean bottom);
}
