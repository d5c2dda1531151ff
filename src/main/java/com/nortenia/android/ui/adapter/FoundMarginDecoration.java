package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
        // The staggered grid gives the span before it asks for offsets: the left column (span 0)
        // gets the wide left margin, the right column the wide right margin. For margin 10px, a
        // left card gets left 10 and right 5.
        if(((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex()==0){
            outRect.set(margin,0,margin/2,0);
        }else{
            outRect.set(margin/2,0,margin,0);
        }
    }
}
