/*
 * Binds a password login layout: a LinearLayout root with a toolbar, a phone number field and a
 * password field each with a delete icon, an eye icon and a login button, passed to
 * PasswordLoginBinding. The constructor maps the view tree once into an eight-slot array, casts
 * each slot for the base constructor, attaches this binding to the root and marks a rebind as
 * pending. The dirty flag is the only changing state; invalidateAll sets it, hasPendingBindings
 * reads it and executeBindings clears it under the object's lock.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.AlphaTextView;
import com.nortenia.android.ui.widget.VCToolbar;

public class FragmentPasswordLoginLayoutEnBindingImpl extends PasswordLoginBinding  {

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * All bits set until the constructor's invalidateAll replaces the value with 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Seven ids fill slots 1 to 7 and slot 0 holds the root, so mapBindings gets 8.
        sViewsWithIds.put(R.id.toolbar_psdlogin, 1);
        sViewsWithIds.put(R.id.et_phone_number, 2);
        sViewsWithIds.put(R.id.iv_delete_mobile, 3);
        sViewsWithIds.put(R.id.et_password, 4);
        sViewsWithIds.put(R.id.iv_delete_password, 5);
        sViewsWithIds.put(R.id.iv_eyes, 6);
        sViewsWithIds.put(R.id.btn_login, 7);
    }

    public FragmentPasswordLoginLayoutEnBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentPasswordLoginLayoutEnBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: slot 7 (btn_login) first, then the EditTexts as slot
        // 4 (et_password) and slot 2 (et_phone_number), then the ImageViews 3, 5, 6. Same-typed
        // slots swapped here run without error but give the base class the wrong view.
        super(bindingComponent, root, 0
            , (AlphaTextView) bindings[7]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            , (ImageView) bindings[3]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (VCToolbar) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A fresh binding reports pending bindings until executeBindings first runs.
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
            // Nonzero means a rebind is still owed; the lock matches the one used to set and clear
            // the flag.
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
        // The flag is copied and zeroed in one locked step, so an invalidateAll after this point
        // stays pending.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
