/*
 * Draws 27 index labels, A to Z and then #, in equal cells down the view, and maps a finger's
 * height to one of them. While the finger is down, the touched label is drawn highlighted and the
 * callback runs only when the label changes. Lifting or cancelling the touch clears the highlight.
 * Touch handling and drawing share mSelectedIndex, where -1 means no label.
 */
package com.nortenia.android.util.sort;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z index beside a contact list: touching or sliding over a letter reports it once, with
 * its index, to the ISideBarSelectCallBack.
 */
public class SideBar extends View {

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack mCallBack;
    private int mSelectedIndex = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // This is 12 sp in pixels; scaledDensity includes the user's font-size setting.
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The finger's height fraction is multiplied by 27: on a 540 px view, y = 100
                // gives 100 / 540 * 27 = 5.0, which is index 5, the label "F".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                // A finger above or below the view would give an index outside 0..26, so it is
                // pinned to the first or last label.
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != mSelectedIndex) {
                    mSelectedIndex = index;
                    invalidate();
                    if (mCallBack != null) {
                        mCallBack.onSelectStr(index, LETTERS[index]);
                    }
                }
                // Returning true on DOWN keeps the following MOVE and UP events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mSelectedIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellHeight = (float) getHeight() / LETTERS.length;
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mSelectedIndex ? Color.parseColor("#7E24B9") : Color.GRAY);
            // The baseline sits at the cell top plus half of cell height plus text size; with 20
            // px cells and 12 px text, row 0 is drawn at y 16.
            canvas.drawText(LETTERS[i], x, cellHeight * i + (cellHeight + mPaint.getTextSize()) / 2f, mPaint);
        }
    }
}
