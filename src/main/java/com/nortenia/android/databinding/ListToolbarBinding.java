/*
 * Abstract data-binding holder for a list screen: a PullToRefreshRecyclerView and a VCToolbar,
 * given by a subclass and stored as public final fields.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.nortenia.android.ui.widget.VCToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public abstract class ListToolbarBinding extends ViewDataBinding {

    @NonNull
    public final PullToRefreshRecyclerView pullRefreshRecycler;
    @NonNull
    public final VCToolbar toolbar;

    /**
     * The views are stored as given, in the order pullRefreshRecycler then toolbar. The two types
     * differ, so a swapped argument fails to compile.
     */
    protected ListToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, PullToRefreshRecyclerView pullRefreshRecycler, VCToolbar toolbar) {
        super(bindingComponent, root_, localFieldCount);
        this.pullRefreshRecycler = pullRefreshRecycler;
        this.toolbar = toolbar;
    }
}
