/*
 * Extends DrawerLayout to classify each move step of a touch as horizontal or vertical. Once a
 * step has been vertical, later horizontal steps are consumed here instead of being passed to the
 * drawer, until the gesture ends. dispatchTouchEvent hands every event straight to DrawerLayout,
 * and onTouchEvent keeps the per-gesture state in startX, startY and isOneTime.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class VCDrawerLayout extends DrawerLayout {
    private float startX, startY;
    /**
     * 0 means no vertical step yet in this gesture, 1 a horizontal step and 2 a vertical step; it
     * is reset on down and on up.
     */
    private int isOneTime = 0;
 
    public VCDrawerLayout(@NonNull Context context) {
        super(context);
    }
 
    public VCDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
 
    public VCDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
 
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.dispatchTouchEvent(ev);
    }
 
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    startX = ev.getX();
                    startY = ev.getY();
                    isOneTime = 0;
                    // 不 break，继续按 ACTION_MOVE 处理
                case MotionEvent.ACTION_MOVE:
                    // 计算滑动方向
                    float moveX = ev.getX();
                    float moveY = ev.getY();
                    float dX = moveX - startX;
                    float dY = moveY - startY;
                    // 更新起点坐标
                    startX = moveX;
                    startY = moveY;
                    // Only the delta since the previous event is compared, because startX/startY
                    // were just moved. Horizontal wins unless the vertical delta exceeds it by
                    // more than 10px: dX=3 and dY=12 give 13>12 (horizontal), but dY=14 gives
                    // vertical.
                    if (Math.abs(dX) + 10 > Math.abs(dY)) {
                        // dX>0：右滑   dX<0左滑  dY>0：下滑   dY<0：上滑
                        if(isOneTime == 2){
                         return true;
                        }
                        isOneTime = 1;
                    } else {
                        isOneTime = 2;
                        return super.onTouchEvent(ev);
                    }
                    // 不 break，继续按 ACTION_UP 处理
                case MotionEvent.ACTION_UP:
                    isOneTime = 0;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onTouchEvent(ev);
    }
}
