/*
 * Concrete binding for the toolbar-and-doc-info layout. It follows the same steps as the course
 * binding: a static id-to-slot map, a four-slot array from mapBindings, and casts into the base
 * fields. A dirty flag starts at -1, invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings clears it under the lock. There are no variables or observed fields, so a
 * binding pass changes no views.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.VCToolbar;

public class DocInfoToolbarBindingImpl extends DocInfoToolbarBinding  {

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 stays for the root LinearLayout. The toolbar, title and doc-info views take slots
        // 1, 2 and 3, and the constructor casts rely on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.linear_docinfo, 3);
    }

    public DocInfoToolbarBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 4 is the root plus three mapped views. An id missing from the map would leave
        // that view unreachable here.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DocInfoToolbarBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants linearDocinfo first, so slot 3 comes before slots 1 and 2.
        // Mixing up the two slots that are not LinearLayouts would fail the casts at runtime.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[3]
            , (VCToolbar) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared, then setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * @inheritDoc
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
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
        // The flag is copied and zeroed atomically, so hasPendingBindings reports false once a
        // pass has started, unless invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
