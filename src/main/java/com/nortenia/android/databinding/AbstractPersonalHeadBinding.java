/*
 * Gives typed access to four views of a header layout (a CircleImageView, a RelativeLayout and two
 * TextView fields) as final public fields of an abstract ViewDataBinding.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortenia.android.ui.widget.CircleImageView;

public abstract class AbstractPersonalHeadBinding extends ViewDataBinding {
    @NonNull
    public final CircleImageView headview;
    @NonNull
    public final RelativeLayout linearPersonalHead;
    @NonNull
    public final TextView tvBj;
    @NonNull
    public final TextView tvCnName;

    /**
     * tvBj and tvCnName are both TextView, so passing them in the wrong order still compiles but
     * swaps which field refers to which view.
     */
    protected AbstractPersonalHeadBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , CircleImageView headview
            , RelativeLayout linearPersonalHead
            , TextView tvBj
            , TextView tvCnName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.headview = headview;
        this.linearPersonalHead = linearPersonalHead;
        this.tvBj = tvBj;
        this.tvCnName = tvCnName;
    }
}
