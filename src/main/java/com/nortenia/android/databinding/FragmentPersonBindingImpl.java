/*
 * Binds a profile and settings layout of 25 id'd views: a header with avatar and name, three count
 * rows with their texts, buy and save buttons, a question image, LineControllerView rows for
 * names, gender, age, family identity, location, video, privacy, log out and two environment
 * choices, and a toolbar. The constructor maps the tree once into a 26-slot array, casts each slot
 * to the type ProfileSettingsBinding expects, attaches this binding to the root and marks a rebind
 * as pending. Nothing is bound from variables or observed, so the dirty flag is the only changing
 * state, guarded by the object's lock.
 */
package com.nortenia.android.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.nortenia.android.R;

public class FragmentPersonBindingImpl extends ProfileSettingsBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is reserved for the root, so ids run from 1 to 25 and the array needs 26 slots.
        sViewsWithIds.put(R.id.linear_personal_head, 1);
        sViewsWithIds.put(R.id.headview, 2);
        sViewsWithIds.put(R.id.cn_name, 3);
        sViewsWithIds.put(R.id.ll_kc, 4);
        sViewsWithIds.put(R.id.tv_kc, 5);
        sViewsWithIds.put(R.id.ll_fd, 6);
        sViewsWithIds.put(R.id.tv_fd, 7);
        sViewsWithIds.put(R.id.ll_js, 8);
        sViewsWithIds.put(R.id.tv_js, 9);
        sViewsWithIds.put(R.id.btn_buy, 10);
        sViewsWithIds.put(R.id.img_qus, 11);
        sViewsWithIds.put(R.id.ll_en_name, 12);
        sViewsWithIds.put(R.id.ll_cn_name, 13);
        sViewsWithIds.put(R.id.ll_gender, 14);
        sViewsWithIds.put(R.id.ll_age, 15);
        sViewsWithIds.put(R.id.ll_family_identity, 16);
        sViewsWithIds.put(R.id.ll_location, 17);
        sViewsWithIds.put(R.id.ll_video, 18);
        sViewsWithIds.put(R.id.btn_save, 19);
        sViewsWithIds.put(R.id.ll_privacy1, 20);
        sViewsWithIds.put(R.id.ll_privacy2, 21);
        sViewsWithIds.put(R.id.log_out, 22);
        sViewsWithIds.put(R.id.production_environment, 23);
        sViewsWithIds.put(R.id.test_environment, 24);
        sViewsWithIds.put(R.id.toolbar, 25);
    }

    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public FragmentPersonBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 26 must stay one more than the highest slot number in sViewsWithIds; a smaller count
        // leaves the later views out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }

    private FragmentPersonBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor, not slot order: the Buttons are slots 10
        // (btn_buy) and 19 (btn_save), and the thirteen LineControllerViews appear as 15, 13, 12,
        // 16, 14, 17, 20, 21, 18, 22, 23, 24 with LinearLayouts 6, 8 and 4 between them. With so
        // many views of one type, a swapped index still runs and only shows as the wrong row
        // reacting.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[10]
                , (android.widget.Button) bindings[19]
                , (android.widget.TextView) bindings[3]
                , (com.nortenia.android.ui.widget.CircleImageView) bindings[2]
                , (android.widget.ImageView) bindings[11]
                , (android.widget.LinearLayout) bindings[1]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[15]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[13]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[12]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[16]
                , (android.widget.LinearLayout) bindings[6]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[14]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[4]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[17]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[20]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[21]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[18]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[22]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[23]
                , (com.nortenia.android.ui.widget.LineControllerView) bindings[24]
                , (com.nortenia.android.ui.widget.VCToolbar) bindings[25]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[5]
        );

        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the root carried for the lookup; setRootTag then attaches this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a rebind pending, so hasPendingBindings is true until executeBindings first runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough since nothing else is tracked; any nonzero value means pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock used by invalidateAll and executeBindings, so the answer
            // reflects a completed update.
            if (mDirtyFlags != 0) {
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
        // Copying and zeroing in one locked step keeps a later invalidateAll pending for the next
        // pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
