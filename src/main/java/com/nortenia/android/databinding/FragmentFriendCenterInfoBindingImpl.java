/*
 * Binds a profile-detail layout: a scroll view with a header (avatar, name, sex, age and location
 * texts), a video area with an image frame and a scaled image, and a toolbar, all handed to
 * AbstractFriendDetailBinding. The constructor maps the tree once into a twelve-slot array, casts
 * each slot to the type the base constructor expects, attaches this binding to the root and marks
 * a rebind as pending. No variables or observed fields exist, so the only state is the dirty flag,
 * which is set, read and cleared under the object's lock.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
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

public class FragmentFriendCenterInfoBindingImpl extends AbstractFriendDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Ids 1 to 11 leave slot 0 for the root, which is why mapBindings is asked for 12 slots.
        viewsWithIds.put(R.id.pull_refresh_recycler, 1);
        viewsWithIds.put(R.id.linear_personal_head, 2);
        viewsWithIds.put(R.id.headview, 3);
        viewsWithIds.put(R.id.tv_cn_name, 4);
        viewsWithIds.put(R.id.tv_friend_sex, 5);
        viewsWithIds.put(R.id.tv_friend_age, 6);
        viewsWithIds.put(R.id.tv_friend_location, 7);
        viewsWithIds.put(R.id.videoPlayLayout, 8);
        viewsWithIds.put(R.id.frame_img, 9);
        viewsWithIds.put(R.id.scale_video, 10);
        viewsWithIds.put(R.id.title, 11);
    }

    // views
    @NonNull
    private final FrameLayout rootFrame;

    public FragmentFriendCenterInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
    }

    private FragmentFriendCenterInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's parameter order, not slot order: the first is
        // slot 9 (frame_img) as a FrameLayout. The four TextViews go as slots 4, 6, 7, 5 (name,
        // age, location, sex); swapping two of them still runs but hands the base class the wrong
        // view.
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
        this.rootFrame = (FrameLayout) bindings[0];
        // Clears the tag the root carried for the lookup; setRootTag then attaches this binding to
        // the root view so it can be found from the view.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Starts with a rebind pending, so hasPendingBindings returns true until executeBindings
        // runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Narrows the flag to a single bit; any nonzero value means pending.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flag is read under the same lock that invalidateAll and executeBindings use, so
            // the answer never sees a half-finished update.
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
            // Copying and zeroing in one locked step means a later invalidateAll is kept for the
            // next pass rather than lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
