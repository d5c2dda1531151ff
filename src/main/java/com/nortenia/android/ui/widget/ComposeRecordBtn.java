/*
 * Draws a record button whose look follows isRecording, which startRecord and pauseRecord set
 * before redrawing. Both states draw a white ring sized to the shorter side. Inside the ring is a
 * red disc when idle and a red rounded square when recording.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The record button: a white ring around a red disc while idle; while recording the disc
 * shrinks to a red rounded square (the stop sign). The fragments switch it with startRecord and
 * pauseRecord.
 */
public class ComposeRecordBtn extends View {

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mInnerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private boolean isRecording;

    public ComposeRecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setColor(Color.WHITE);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mInnerPaint.setColor(Color.parseColor("#EE4249"));
        setClickable(true);
    }

    public void startRecord() {
        isRecording = true;
        invalidate();
    }

    public void pauseRecord() {
        isRecording = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // The ring is a tenth of the radius thick. Its circle is drawn half a stroke in because a
        // stroke is centred on its path, so the outer edge meets the view's edge: at 100 px the
        // radius is 50, the ring 5, and the stroke spans 45 to 50.
        float ring = radius / 10f;
        mRingPaint.setStrokeWidth(ring);
        canvas.drawCircle(cx, cy, radius - ring / 2f, mRingPaint);
        if (isRecording) {
            // At radius 50 the square is 40 px across with 5 px corners. The idle disc has radius
            // 40, which leaves a 5 px gap inside the ring.
            float half = radius * 0.4f;
            mRect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawRoundRect(mRect, half / 4f, half / 4f, mInnerPaint);
        } else {
            canvas.drawCircle(cx, cy, radius - ring * 2f, mInnerPaint);
        }
    }
}
