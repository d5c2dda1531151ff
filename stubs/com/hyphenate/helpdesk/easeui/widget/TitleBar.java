// Stand-in for the Hyphenate easeui title bar (not served): a left (back) area, the title and a right image area.
package com.hyphenate.helpdesk.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleBar extends LinearLayout {

    private final LinearLayout leftLayout;
    private final TextView title;
    private final LinearLayout rightLayout;
    private final ImageView rightImage;

    /**
     * Only a Context constructor exists, so unlike the library title bar, which layouts declare in
     * XML, this stub cannot be inflated: LayoutInflater needs a (Context, AttributeSet)
     * constructor.
     */
    public TitleBar(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        setMinimumHeight(size);
        setBackgroundColor(Color.rgb(33, 150, 243));
        leftLayout = new LinearLayout(context);
        TextView back = new TextView(context);
        back.setText("<");
        back.setTextColor(Color.WHITE);
        back.setGravity(Gravity.CENTER);
        leftLayout.addView(back, new LayoutParams(size, size));
        title = new TextView(context);
        title.setTextColor(Color.WHITE);
        title.setGravity(Gravity.CENTER);
        rightLayout = new LinearLayout(context);
        rightImage = new ImageView(context);
        rightLayout.addView(rightImage, new LayoutParams(size, size));
        addView(leftLayout, new LayoutParams(size, size));
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightLayout, new LayoutParams(size, size));
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public View getLeftLayout() {
        return leftLayout;
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }
}
