/*
 * Binds an editing screen with a LinearLayout root holding a toolbar, a title text, an input field
 * and a confirm button, passed to AbstractEditorilasBinding. The constructor maps the view tree
 * once into a five-slot array, casts each slot for the base constructor, attaches this binding to
 * the root and marks a rebind as pending. Nothing is bound from variables or observed, so the
 * dirty flag is the only changing state, and it is only touched under the object's lock.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.VCToolbar;

public class FragmentSettingEnEditorialsBindingImpl extends AbstractEditorilasBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Slot 0 holds the root, so the four ids take slots 1 to 4 and mapBindings is asked for 5.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.toolbar, 1);
        viewsWithIds.put(R.id.tv_set_title, 2);
        viewsWithIds.put(R.id.edit_editorilas_confirm, 3);
        viewsWithIds.put(R.id.btn_editorilas_confirm, 4);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    public FragmentSettingEnEditorialsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private FragmentSettingEnEditorialsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor, not slot order: button from slot 4, field from slot
        // 3, toolbar from slot 1, title from slot 2; a slot in the wrong position fails its cast,
        // since each view here has a different type.
        super(bindingComponent, root, 0
                , (Button) bindings[4]
                , (EditText) bindings[3]
                , (VCToolbar) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A new binding reports pending bindings until executeBindings first runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough since nothing else is tracked; any nonzero value means pending.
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
        // The flag is copied and zeroed in one locked step, so an invalidateAll after this point
        // stays pending for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
