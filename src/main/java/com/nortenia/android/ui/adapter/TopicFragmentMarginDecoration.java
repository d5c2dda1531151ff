/*
 * Spaces items that alternate between two columns, choosing by whether the layout position is even
 * or odd. The outer edges get the full margin and the two inner sides get half each, so the gap
 * between columns is about one margin. Each item also gets a full bottom margin and no top margin.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortenia.util.util.GALogger;
import com.hyphenate.util.DensityUtil;

public class TopicFragmentMarginDecoration extends RecyclerView.ItemDecoration{
    private int margin;

    public TopicFragmentMarginDecoration(Context context, int margin) {
        // Keeps whatever DensityUtil.dip2px returns for the given value; Rect offsets are in
        // pixels.
        this.margin = DensityUtil.dip2px(context, margin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildLayoutPosition(view) % 2 == 0) {
            GALogger.d("Lihua", "TopicMarginDecoration-position=" + parent.getChildLayoutPosition(view) + "左右");
            // With margin 10, an even item gets 10 on the left and 5 on the right, and the next
            // odd item gets 5 and 10, so the gap between them is 10; integer division makes margin
            // 9 give a gap of 8.
            outRect.set(margin, 0, margin/2, margin);
        }else{
            GALogger.d("Lihua", "TopicMarginDecoration-position=" + parent.getChildLayoutPosition(view) + "右");
            outRect.set(margin/2, 0, margin, margin);
        }
    }
}
