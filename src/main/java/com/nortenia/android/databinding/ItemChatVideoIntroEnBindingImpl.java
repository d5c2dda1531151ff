/*
 * Binds the English chat video intro item, with the same three ScaleImageView ids as the other
 * intro layout, but hands them to AbstractScaleImageGroupBinding. The layout has no variables, so
 * a pass has nothing to set. The constructor takes the mapped views, tags the root with this
 * binding and marks itself dirty; the rebind that follows only clears that mark.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.ScaleImageView;

public class ItemChatVideoIntroEnBindingImpl extends AbstractScaleImageGroupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Slots in the bindings array: left is 1, right1 is 2, right2 is 3, and the root stays at
        // 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.left, 1);
        viewsWithIds.put(R.id.right1, 2);
        viewsWithIds.put(R.id.right2, 3);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ItemChatVideoIntroEnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings needs 4 slots here because the highest listed slot is 3; a smaller count
        // would leave bindings[3] out of range.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ItemChatVideoIntroEnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ScaleImageView) bindings[1]
                , (ScaleImageView) bindings[2]
                , (ScaleImageView) bindings[3]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending, so 1 is enough to make hasPendingBindings true
            // until the next pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Taken and reset in one locked step, so a call to invalidateAll during the pass is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
