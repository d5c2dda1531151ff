package com.nortenia.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A column of message bubbles: each new bubble enters at the bottom, and once more than
 * MAX_COUNT are shown the oldest, at the top, leaves.
 */
public class MessagQuenView extends LinearLayout {

    private static final int MAX_COUNT = 4;

    public MessagQuenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addNewView(View view) {
        addView(view);
        while (getChildCount() > MAX_COUNT) {
            removeViewAt(0);
        }
    }
}
