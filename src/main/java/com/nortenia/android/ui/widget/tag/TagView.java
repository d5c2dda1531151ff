/*
 * Draws a tag chip as a TextView with a rounded GradientDrawable background. setChecked swaps the
 * fill and text colours between the tag colour and white.
 */
package com.nortenia.android.ui.widget.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A tag's label: a rounded chip, filled when checked and outlined when not.
 */
public class TagView extends TextView {

    private static final int COLOR = Color.parseColor("#7E24B9");
    private final GradientDrawable mBackground = new GradientDrawable();
    private boolean checked;

    public TagView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        mBackground.setCornerRadius(16 * density);
        // The 1dp outline in the tag colour stays in both states.
        mBackground.setStroke((int) density, COLOR);
        setBackground(mBackground);
        // Applies the unchecked colours at once, so a new chip starts outlined with coloured text.
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        mBackground.setColor(checked ? COLOR : Color.WHITE);
        setTextColor(checked ? Color.WHITE : COLOR);
    }
}
