// Stand-in for Tencent LiteAV's TXCloudVideoView (not served): the view the camera stand-in draws its preview on.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    /** The colour of a preview frame; the recorder's cover image is drawn the same way. */
    public static final int PREVIEW_COLOR = Color.rgb(55, 71, 79);

    private boolean previewing;
    private boolean front = true;

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.BLACK);
    }

    /** Shows or hides the stand-in camera picture. */
    public void showPreview(boolean previewing, boolean front) {
        this.previewing = previewing;
        this.front = front;
        setBackgroundColor(previewing ? PREVIEW_COLOR : Color.BLACK);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (previewing) {
            drawFrame(canvas, front);
        }
    }

    /** One preview frame: a light disc, on the left for the front camera and on the right for the back one. */
    public static void drawFrame(Canvas canvas, boolean front) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(207, 216, 220));
        float w = canvas.getWidth();
        float h = canvas.getHeight();
        canvas.drawCircle(front ? w / 3 : w * 2 / 3, h / 2, Math.min(w, h) / 6, paint);
    }
}
