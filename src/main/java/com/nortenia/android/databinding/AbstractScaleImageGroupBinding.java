/*
 * Holds three ScaleImageView references as final public fields of an abstract ViewDataBinding,
 * filled once by a concrete subclass through the constructor.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.nortenia.android.ui.widget.ScaleImageView;

public abstract class AbstractScaleImageGroupBinding extends ViewDataBinding {
    @NonNull
    public final ScaleImageView leftImage;
    @NonNull
    public final ScaleImageView right1Image;
    @NonNull
    public final ScaleImageView right2Image;

    /**
     * All three images share one type, so leftImage, right1Image and right2Image are matched to
     * views only by argument position.
     */
    protected AbstractScaleImageGroupBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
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
