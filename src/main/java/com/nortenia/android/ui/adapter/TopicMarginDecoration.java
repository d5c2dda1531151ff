/*
 * Adds horizontal space around items placed side by side. The item at layout position 0 gets the
 * margin on both its left and right sides. Every other item gets the margin on its right side
 * only, so each gap and both ends are one margin wide.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortenia.util.util.GALogger;
import com.hyphenate.util.DensityUtil;

public class TopicMarginDecoration extends RecyclerView.ItemDecoration{
    private int margin;

    public TopicMarginDecoration(Context context) {
        // A fixed value of 8 passed through DensityUtil.dip2px.
        this.margin = DensityUtil.dip2px(context, 8);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) == 0) {
            GALogger.d("Lihua", "TopicMarginDecoration-position=" + parent.getChildLayoutPosition(view) + "左右");
            // Only the first item gets a left offset, which puts the margin before the start of
            // the row.
            outRect.set(margin, 0, margin, 0);
        }else{
            GALogger.d("Lihua", "TopicMarginDecoration-position=" + parent.getChildLayoutPosition(view) + "右");
            // The right offset of the item before already gives the space on this item's left.
            outRect.set(0, 0, margin, 0);
        }
    }
}
