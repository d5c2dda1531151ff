/*
 * Binds a layout whose FrameLayout root holds a pull-to-refresh recycler and a toolbar, handing
 * both views to ListToolbarBinding. The constructor maps the view tree once into a three-slot
 * array, passes the typed views up, tags the root with this binding and marks a rebind as pending.
 * The layout has no variables and no observed fields, so the dirty flag is the only changing
 * state: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it, each
 * under the object's lock.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.VCToolbar;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class FragmentFriendCenterBindingImpl extends ListToolbarBinding  {

    // views
    @NonNull
    private final FrameLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot 0 is kept for the root, so the two ids take slots 1 and 2 and mapBindings is called
        // with 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pull_refresh_recycler, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public FragmentFriendCenterBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentFriendCenterBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked; slot 1 must be the
        // PullToRefreshRecyclerView and slot 2 the VCToolbar, or the cast throws.
        super(bindingComponent, root, 0
            , (PullToRefreshRecyclerView) bindings[1]
            , (VCToolbar) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings returns true until executeBindings has
        // run once.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value counts as pending; one bit is enough because nothing else is
            // tracked.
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
        // The flag is copied and zeroed in one locked step, so an invalidateAll that arrives
        // afterwards stays pending for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
