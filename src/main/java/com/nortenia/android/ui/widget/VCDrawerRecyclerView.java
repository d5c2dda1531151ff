/*
 * Keeps the parent from intercepting touches while this list handles them. It releases the parent
 * when the gesture is mostly vertical, or when it is a leftward swipe with the last item fully
 * shown. The start point is stored once on down and not moved, so each move is measured against
 * it. Any exception in this logic, such as one from a non-linear layout manager or a missing
 * adapter, is printed, and the event is still dispatched.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 解决侧滑与RecyclerView上下controller冲突的 问题
 */
public class VCDrawerRecyclerView extends RecyclerView {

    private float startX, startY;

    public VCDrawerRecyclerView(Context context) {
        this(context, null);
    }

    public VCDrawerRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VCDrawerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    getParent().requestDisallowInterceptTouchEvent(true);
                    startX = ev.getX();
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 计算滑动方向
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float dX = moveX - startX;
                    float dY = moveY - startY;
                    if (Math.abs(dX) > Math.abs(dY)) {
                        // dX>0：右滑   dX<0左滑  dY>0：下滑   dY<0：上滑
                        int position = ((LinearLayoutManager) getLayoutManager()).findLastCompletelyVisibleItemPosition();
                        // With 5 items the list is at its end when position is 4 (4 >= 4). An
                        // empty adapter gives -1 >= -1, so it also releases the parent.
                        if (dX < 0 && position >= getAdapter().getItemCount() - 1) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

}
