/*
 * Binds the friend center header, whose LinearLayout root holds a RelativeLayout, a
 * CircleImageView and two TextViews. These views go to AbstractPersonalHeadBinding. No variables
 * or observed fields exist, so the dirty flag is the only state. It is set to 1 by invalidateAll
 * in the constructor and at any later invalidation, and zeroed by executeBindings once the
 * scheduled rebind runs.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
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

public class ItemFriendCenterHeadBindingImpl extends AbstractPersonalHeadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Slots: linear_personal_head 1, headview 2, tv_bj 3, tv_cn_name 4; slot 0 is the root
        // LinearLayout.
        viewsWithIds.put(R.id.linear_personal_head, 1);
        viewsWithIds.put(R.id.headview, 2);
        viewsWithIds.put(R.id.tv_bj, 3);
        viewsWithIds.put(R.id.tv_cn_name, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public ItemFriendCenterHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private ItemFriendCenterHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order: headview (slot 2)
        // comes before linear_personal_head (slot 1). A cast that does not match the view in the
        // layout fails here with a ClassCastException.
        super(bindingComponent, root, 0
                , (CircleImageView) bindings[2]
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so the first rebind is scheduled only after every view and the root tag are
        // set.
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
            dirtyFlags = this.dirtyFlags;
            // No view is bound, so the pass just clears the pending state.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
