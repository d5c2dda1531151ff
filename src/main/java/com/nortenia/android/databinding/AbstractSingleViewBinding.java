/*
 * Exposes one view, rootView, as the only field of an abstract ViewDataBinding.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

public abstract class AbstractSingleViewBinding extends ViewDataBinding {
    @NonNull
    public final View rootView;

    protected AbstractSingleViewBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View rootView
    ) {
        // The root argument goes to the base class, while rootView is stored on its own, with no
        // check against root.
        super(bindingComponent, root, localFieldCount);
        this.rootView = rootView;
    }
}
