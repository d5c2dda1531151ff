// Stand-in for the PullToRefresh fork's internal LoadingLayout (never published): the header shown while refreshing.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private final TextView label;

    public LoadingLayout(Context context) {
        super(context);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        label.setPadding(pad, pad, pad, pad);
        // Fixed text; the handmark LoadingLayout switches between pull, release and refreshing
        // labels.
        label.setText("Loading…");
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
