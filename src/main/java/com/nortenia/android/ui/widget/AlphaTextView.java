package com.nortenia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that fades while it is pressed, as touch feedback for text buttons.
 */
public class AlphaTextView extends TextView {

    private static final float PRESSED_ALPHA = 0.5f;

    public AlphaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        setAlpha(isPressed() ? PRESSED_ALPHA : 1f);
    }
}
