/*
 * Abstract data-binding holder for a layout with a LinearLayout, a VCToolbar and a title TextView.
 * A subclass resolves these views from the inflated root and hands them to the constructor, which
 * stores them in public final fields.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.ui.widget.VCToolbar;

public abstract class DocInfoToolbarBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearDocinfo;
    @NonNull
    public final VCToolbar toolbar;
    @NonNull
    public final TextView tvTitle;

    /**
     * The parameter order is linearDocinfo, toolbar, tvTitle, and the subclass's array slots must
     * be mapped to that order.
     */
    protected DocInfoToolbarBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout linearDocinfo, VCToolbar toolbar, TextView tvTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.linearDocinfo = linearDocinfo;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
    }
}
