/*
 * Builds a horizontal row of two text views. The name is read once from the android:text attribute
 * in the layout. The value is changed by setContent and read back as a String by getContent.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A settings row: its name (android:text) on the left and its current value on the right.
 */
public class LineControllerView extends LinearLayout {

    private final TextView mNameView;
    private final TextView mContentView;

    public LineControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // Reads only android:text from the XML attributes, and the TypedArray is recycled once the
        // text is taken.
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        CharSequence name = ta.getText(0);
        ta.recycle();
        mNameView = new TextView(context);
        mNameView.setText(name);
        addView(mNameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        mContentView = new TextView(context);
        mContentView.setGravity(Gravity.END);
        // Zero width with weight 1 gives the value all the space the name leaves, and END gravity
        // puts its text at the right edge.
        addView(mContentView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        setClickable(true);
    }

    public String getContent() {
        return mContentView.getText().toString();
    }

    public void setContent(String content) {
        mContentView.setText(content);
    }
}
