/*
 * Binds four LineControllerView rows and a VCToolbar of a settings layout to final public fields
 * of an abstract ViewDataBinding. Callers can then reach each row directly through its field.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;

import com.nortenia.android.ui.widget.LineControllerView;
import com.nortenia.android.ui.widget.VCToolbar;

public abstract class AbstractPrivacySettingsBinding extends ViewDataBinding {
    @NonNull
    public final LineControllerView feedbookRow;
    @NonNull
    public final LineControllerView privacy1Row;
    @NonNull
    public final LineControllerView privacy2Row;
    @NonNull
    public final LineControllerView logOutRow;
    @NonNull
    public final VCToolbar toolbar;

    /**
     * The four rows share one type, so argument position alone ties each field to its view. They
     * must arrive in the order feedbookRow, privacy1Row, privacy2Row, logOutRow.
     */
    protected AbstractPrivacySettingsBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , LineControllerView feedbookRow
            , LineControllerView privacy1Row
            , LineControllerView privacy2Row
            , LineControllerView logOutRow
            , VCToolbar toolbar
    ) {
        super(bindingComponent, root, localFieldCount);
        this.feedbookRow = feedbookRow;
        this.privacy1Row = privacy1Row;
        this.privacy2Row = privacy2Row;
        this.logOutRow = logOutRow;
        this.toolbar = toolbar;
    }
}
