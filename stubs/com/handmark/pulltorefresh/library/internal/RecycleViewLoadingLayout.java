// Stand-in for the PullToRefresh fork's RecycleViewLoadingLayout (never published): the loading header for lists.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;

public class RecycleViewLoadingLayout extends LoadingLayout {
    public RecycleViewLoadingLayout(Context context) {
        super(context);
    }
}
