/*
 * Binds a privacy settings layout: a ScrollView root with a toolbar and four LineControllerView
 * rows, passed to AbstractPrivacySettingsBinding. The constructor maps the view tree once into a
 * six-slot array, casts each slot for the base constructor, attaches this binding to the root and
 * marks a rebind as pending. The layout has no variables or observed fields, so the dirty flag is
 * the only changing state, set, read and cleared under the object's lock.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.LineControllerView;
import com.nortenia.android.ui.widget.VCToolbar;

public class FragmentSetNewBindingImpl extends AbstractPrivacySettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Five ids fill slots 1 to 5 with slot 0 left for the root, so mapBindings is called with
        // 6.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.ll_feedbook, 2);
        viewsWithIds.put(R.id.ll_privacy1, 3);
        viewsWithIds.put(R.id.ll_privacy2, 4);
        viewsWithIds.put(R.id.log_out, 5);
    }

    // views
    @NonNull
    private final ScrollView rootScroll;

    public FragmentSetNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private FragmentSetNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: the four rows are slots 2 to 5 (ll_feedbook,
        // ll_privacy1, ll_privacy2, log_out) and the toolbar from slot 1 comes last. All four rows
        // share one type, so swapping two runs without error but gives the base class the wrong
        // row.
        super(bindingComponent, root, 0
                , (LineControllerView) bindings[2]
                , (LineControllerView) bindings[3]
                , (LineControllerView) bindings[4]
                , (LineControllerView) bindings[5]
                , (VCToolbar) bindings[1]
        );
        this.rootScroll = (ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a rebind is still owed; the lock matches the one used to set and clear
            // the flag.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed (localFieldCount 0).
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and zeroing under the lock keeps a later invalidateAll pending rather than
            // lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
