/*
 * Draws one dot per page of the attached ViewPager in a centred row and fills the dot of the
 * selected page. setUpWidthViewPager stores the pager, takes its current page and listens for page
 * changes, which update mSelected and redraw. onMeasure and onDraw both get the dot count from the
 * pager's adapter; the count is zero when the pager or its adapter is missing.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one per page of a ViewPager, the current page's dot filled.
 */
public class BannerIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mSelected;

    public BannerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // Radius 4dp and gap 8dp, so at density 2 they are 8 px and 16 px.
        mRadius = 4 * density;
        mGap = 8 * density;
    }

    public void setUpWidthViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        mSelected = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mSelected = position;
                invalidate();
            }
        });
        requestLayout();
        invalidate();
    }

    private int getCount() {
        return mViewPager == null || mViewPager.getAdapter() == null ? 0 : mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // The width holds the dots side by side with one gap between each pair, so three pages at
        // density 2 give 3*16 + 2*16 = 80 px plus padding. Math.max keeps zero pages at zero width
        // instead of a negative gap.
        int width = (int) (count * 2 * mRadius + Math.max(0, count - 1) * mGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) (2 * mRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        float total = count * 2 * mRadius + Math.max(0, count - 1) * mGap;
        // Starts at the centre of the first dot, so the row is centred in whatever width the
        // parent granted.
        float x = (getWidth() - total) / 2f + mRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // The selected dot is opaque white and the others are translucent white.
            mPaint.setColor(i == mSelected ? Color.WHITE : Color.parseColor("#80FFFFFF"));
            canvas.drawCircle(x, cy, mRadius, mPaint);
            x += 2 * mRadius + mGap;
        }
    }
}
