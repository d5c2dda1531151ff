/*
 * Keeps three ScaleImageView references as final public fields of an abstract ViewDataBinding. A
 * concrete subclass passes them in once at construction.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.nortenia.android.ui.widget.ScaleImageView;

public abstract class AbstractThreeScaleImageBinding extends ViewDataBinding {
    @NonNull
    public final ScaleImageView leftImage;
    @NonNull
    public final ScaleImageView right1Image;
    @NonNull
    public final ScaleImageView right2Image;

    /**
     * The three arguments share a type, so the compiler cannot catch a mix-up between leftImage,
     * right1Image and right2Image. Only their position decides which view each field gets.
     */
    protected AbstractThreeScaleImageBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , ScaleImageView leftImage
            , ScaleImageView right1Image
            , ScaleImageView right2Image
    ) {
        super(bindingComponent, root, localFieldCount);
        this.leftImage = leftImage;
        this.right1Image = right1Image;
        this.right2Image = right2Image;
    }
}
