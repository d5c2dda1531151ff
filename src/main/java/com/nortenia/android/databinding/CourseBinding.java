/*
 * Abstract data-binding holder for a layout with two LinearLayouts and a title TextView. A
 * concrete subclass finds these views in the inflated root and passes them to the constructor,
 * which keeps them as public final references.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class CourseBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout linearCourse;
    @NonNull
    public final LinearLayout linearDocinfo;
    @NonNull
    public final TextView tvTitle;

    /**
     * The three views arrive in the order linearCourse, linearDocinfo, tvTitle. localFieldCount
     * goes straight to ViewDataBinding.
     */
    protected CourseBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, LinearLayout linearCourse, LinearLayout linearDocinfo, TextView tvTitle) {
        super(bindingComponent, root_, localFieldCount);
        this.linearCourse = linearCourse;
        this.linearDocinfo = linearDocinfo;
        this.tvTitle = tvTitle;
    }
}
