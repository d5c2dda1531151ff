/*
 * Binds the personal center header, with the same four ids and view types as the friend center
 * header. Its views go to PersonalHeadBinding, and it keeps its own mDirtyFlags. Construction maps
 * the views, stores this binding on the root and calls invalidateAll to schedule one rebind. With
 * no variables or observed fields, that rebind only zeroes the flag.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.CircleImageView;

public class ItemPersonalCenterHeadBindingImpl extends PersonalHeadBinding  {

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts as -1, all bits set, and the constructor's invalidateAll lowers it to 1; from then on
     * it is 1 while a rebind is pending and 0 after one.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers in the mapped array; slot 0 is the root, so five slots in all.
        sViewsWithIds.put(R.id.linear_personal_head, 1);
        sViewsWithIds.put(R.id.headview, 2);
        sViewsWithIds.put(R.id.tv_bj, 3);
        sViewsWithIds.put(R.id.tv_cn_name, 4);
    }

    public ItemPersonalCenterHeadBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemPersonalCenterHeadBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in PersonalHeadBinding's parameter order: headview (2),
        // linear_personal_head (1), tv_bj (3), tv_cn_name (4).
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[2]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag mapBindings used to find the root; setRootTag then tags root with this
        // binding.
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
            // Reads the flag under the lock, so a concurrent invalidateAll or pass is seen either
            // before or after it.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Resets the flag; with nothing bound, the pass ends here.
            mDirtyFlags = 0;
        }
    }

}
