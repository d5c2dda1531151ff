/*
 * Abstract data-binding holder for a header layout with a CircleImageView, a RelativeLayout and
 * two TextViews, set once by a subclass through the constructor.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortenia.android.ui.widget.CircleImageView;

public abstract class PersonalHeadBinding extends ViewDataBinding {


    @NonNull
    public final CircleImageView headView;
    @NonNull
    public final RelativeLayout linearPersonalHead;
    @NonNull
    public final TextView tvBj;
    @NonNull
    public final TextView tvCnName;

    /**
     * tvBj and tvCnName are both TextViews, so their argument positions must not be exchanged. The
     * compiler would not catch it.
     */
    protected PersonalHeadBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, CircleImageView headView, RelativeLayout linearPersonalHead, TextView tvBj, TextView tvCnName) {
        super(bindingComponent, root_, localFieldCount);
        this.headView = headView;
        this.linearPersonalHead = linearPersonalHead;
        this.tvBj = tvBj;
        this.tvCnName = tvCnName;
    }
}
