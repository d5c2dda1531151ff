/*
 * Holds typed references to four views of one layout (a confirm Button, an EditText, a VCToolbar
 * and a title TextView) as final public fields of an abstract ViewDataBinding that a concrete
 * subclass creates.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nortenia.android.ui.widget.VCToolbar;

public abstract class AbstractEditorilasBinding extends ViewDataBinding {
    @NonNull
    public final Button confirmButton;
    @NonNull
    public final EditText confirmEdit;
    @NonNull
    public final VCToolbar toolbar;
    @NonNull
    public final TextView titleText;

    /**
     * The constructor sets each field exactly once. No setter exists, so the views passed here
     * stay bound for the life of the binding.
     */
    protected AbstractEditorilasBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , Button confirmButton
            , EditText confirmEdit
            , VCToolbar toolbar
            , TextView titleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.confirmButton = confirmButton;
        this.confirmEdit = confirmEdit;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }
}
