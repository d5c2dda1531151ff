/*
 * Adds spacing around RecyclerView items. Each item gets the converted space below it and none
 * above it, and its left and right gaps depend on whether its layout position is even or odd.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nortenia.util.util.DensityUtil;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(Context context, int space) {
        // The value goes through DensityUtil.dip2px once here, and every offset below uses the
        // converted result.
        this.space= DensityUtil.dip2px(context,space);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;

        outRect.top=0;

        // Even positions get a full left gap and half a right gap; odd positions get the reverse.
        // When an even item sits left of the next odd one, they share space/2 + space/2 between
        // them. With space = 15 px that is 7 + 7 = 14 px, because of integer division.
        if (parent.getChildLayoutPosition(view)%2 == 0){
            outRect.left=space;
            outRect.right=space/2;
        }else {
            outRect.left=space/2;
            outRect.right=space;
        }

    }

}
