package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.util.DensityUtil;

/**
 * Horizontal gaps for a two-column grid: 5dp on the outer edge, half of it on the inner edge, so
 * adjacent items total 5dp.
 */
public class FoundMarginDecoration extends RecyclerView.ItemDecoration{
    private int margin;

    public FoundMarginDecoration(Context context){
        margin = DensityUtil.dip2px(context,5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and odd positions other than 1 get the wide left margin; position 1 and even
        // positions from 2 get the wide right margin. For margin 10px, position 3 gets left 10 and
        // right 5.
        if(parent.getChildLayoutPosition(view)!=1 && (parent.getChildLayoutPosition(view)==0 || parent.getChildLayoutPosition(view)%2==1)){
            outRect.set(margin,0,margin/2,0);
        }else{
            outRect.set(margin/2,0,margin,0);
        }
    }
}
