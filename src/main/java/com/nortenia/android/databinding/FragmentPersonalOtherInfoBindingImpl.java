/*
 * Binds a profile view with a video: a scroll view with a header (avatar, name, sex, age and
 * location texts), a video play area with an image frame and a scaled image, and a toolbar, passed
 * to VideoDetailBinding. The constructor maps the tree once into a twelve-slot array, casts each
 * slot for the base constructor, attaches this binding to the root and marks a rebind as pending.
 * The dirty flag is the only changing state: invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it, each under the object's lock.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.ui.widget.CircleImageView;
import com.nortenia.android.ui.widget.RoundScaleImageView;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.ui.widget.VideoPlayLayout;

public class FragmentPersonalOtherInfoBindingImpl extends VideoDetailBinding  {

    // views
    @NonNull
    private final FrameLayout rootLayout;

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
        // Slot 0 is left for the root, so the eleven ids take slots 1 to 11 and mapBindings is
        // asked for 12.
        sViewsWithIds.put(R.id.pull_refresh_recycler, 1);
        sViewsWithIds.put(R.id.linear_personal_head, 2);
        sViewsWithIds.put(R.id.headview, 3);
        sViewsWithIds.put(R.id.tv_cn_name, 4);
        sViewsWithIds.put(R.id.tv_friend_sex, 5);
        sViewsWithIds.put(R.id.tv_friend_age, 6);
        sViewsWithIds.put(R.id.tv_friend_location, 7);
        sViewsWithIds.put(R.id.videoPlayLayout, 8);
        sViewsWithIds.put(R.id.frame_img, 9);
        sViewsWithIds.put(R.id.scale_video, 10);
        sViewsWithIds.put(R.id.title, 11);
    }

    public FragmentPersonalOtherInfoBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentPersonalOtherInfoBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order follows the base constructor: slot 9 (frame_img) comes first as a FrameLayout. The
        // TextViews go as slots 4, 6, 7, 5 (name, age, location, sex); swapping two of them runs
        // without error but hands the base class the wrong view, while a mismatched type throws a
        // ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[9]
            , (CircleImageView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (ScrollView) bindings[1]
            , (RoundScaleImageView) bindings[10]
            , (VCToolbar) bindings[11]
            , (TextView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (VideoPlayLayout) bindings[8]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag the root carried for the lookup; setRootTag then attaches this binding to
        // the root view so it can be found from it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // A new binding reports pending bindings until executeBindings first runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // One bit is enough because nothing else is tracked; any nonzero value means pending.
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
            // Uses the same lock as invalidateAll and executeBindings, so the read sees a
            // completed update.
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
        // The flag is copied and zeroed in one locked step, so an invalidateAll arriving
        // afterwards is kept for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
