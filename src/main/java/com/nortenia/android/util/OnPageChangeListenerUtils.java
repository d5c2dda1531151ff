package com.nortenia.android.util;

import android.support.v4.view.ViewPager;

/**
 * A ViewPager.OnPageChangeListener that does nothing, to override only the callbacks needed.
 */
public class OnPageChangeListenerUtils implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
