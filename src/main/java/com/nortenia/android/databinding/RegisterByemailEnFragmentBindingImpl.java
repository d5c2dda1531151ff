/*
 * Binds the English email registration screen: a LinearLayout root with a toolbar, two EditTexts,
 * two ImageViews, a CheckBox, a policy TextView and an AlphaTextView button. The eight views go to
 * RegisterBinding. The binding has no variables, so only mDirtyFlags changes. The constructor sets
 * it through invalidateAll, and the scheduled executeBindings zeroes it.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.AlphaTextView;
import com.nortenia.android.ui.widget.VCToolbar;

public class RegisterByemailEnFragmentBindingImpl extends RegisterBinding  {

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set at creation; invalidateAll in the constructor replaces this with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Eight ids take slots 1 to 8, and the root takes slot 0.
        sViewsWithIds.put(R.id.toolbar_register_byemail, 1);
        sViewsWithIds.put(R.id.et_phone_number, 2);
        sViewsWithIds.put(R.id.et_password, 3);
        sViewsWithIds.put(R.id.iv_delete_password, 4);
        sViewsWithIds.put(R.id.iv_eyes, 5);
        sViewsWithIds.put(R.id.checkbox, 6);
        sViewsWithIds.put(R.id.privacy_policy, 7);
        sViewsWithIds.put(R.id.btn_login, 8);
    }

    public RegisterByemailEnFragmentBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 9 covers slot 0 plus the eight listed; btn_login at slot 8 is the last index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RegisterByemailEnFragmentBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow RegisterBinding's parameter order, not slot order. The button (8) is
        // first and the toolbar (1) last, and et_password (3) comes before et_phone_number (2).
        // Changing a view's type in the layout breaks its cast here.
        super(bindingComponent, root, 0
            , (AlphaTextView) bindings[8]
            , (CheckBox) bindings[6]
            , (EditText) bindings[3]
            , (EditText) bindings[2]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (TextView) bindings[7]
            , (VCToolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called only after the views are assigned and the root is tagged, so the scheduled rebind
        // sees a complete binding.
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
            // Any nonzero value means a rebind is still due; it reads 0 only after
            // executeBindings.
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
            // Zeroed under the lock, so pending state ends with this pass; no view is updated.
            mDirtyFlags = 0;
        }
    }

}
