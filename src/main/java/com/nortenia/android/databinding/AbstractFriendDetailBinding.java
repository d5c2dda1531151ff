/*
 * Exposes eleven views of one layout as final public fields of an abstract ViewDataBinding. The
 * views include image and video widgets, a ScrollView, a VCToolbar and four TextView fields. A
 * concrete subclass supplies them through the constructor, which first sets up the base binding
 * and then assigns each view once.
 */
package com.nortenia.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nortenia.android.ui.widget.CircleImageView;
import com.nortenia.android.ui.widget.RoundScaleImageView;
import com.nortenia.android.ui.widget.VCToolbar;
import com.nortenia.android.ui.widget.VideoPlayLayout;

public abstract class AbstractFriendDetailBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameImg;
    @NonNull
    public final CircleImageView headview;
    @NonNull
    public final RelativeLayout linearPersonalHead;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final RoundScaleImageView scaleVideo;
    @NonNull
    public final VCToolbar toolbar;
    @NonNull
    public final TextView tvCnName;
    @NonNull
    public final TextView tvFriendAge;
    @NonNull
    public final TextView tvFriendLocation;
    @NonNull
    public final TextView tvFriendSex;
    @NonNull
    public final VideoPlayLayout videoPlayLayout;

    /**
     * Arguments match the field order. Four of them share the type TextView, so swapping two still
     * compiles but points a field at the wrong view.
     */
    protected AbstractFriendDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
            , FrameLayout frameImg
            , CircleImageView headview
            , RelativeLayout linearPersonalHead
            , ScrollView scrollView
            , RoundScaleImageView scaleVideo
            , VCToolbar toolbar
            , TextView tvCnName
            , TextView tvFriendAge
            , TextView tvFriendLocation
            , TextView tvFriendSex
            , VideoPlayLayout videoPlayLayout
    ) {
        // Java requires the base constructor to run first. It receives the root view and the count
        // of observable fields that ViewDataBinding tracks.
        super(bindingComponent, root, localFieldCount);
        this.frameImg = frameImg;
        this.headview = headview;
        this.linearPersonalHead = linearPersonalHead;
        this.scrollView = scrollView;
        this.scaleVideo = scaleVideo;
        this.toolbar = toolbar;
        this.tvCnName = tvCnName;
        this.tvFriendAge = tvFriendAge;
        this.tvFriendLocation = tvFriendLocation;
        this.tvFriendSex = tvFriendSex;
        this.videoPlayLayout = videoPlayLayout;
    }
}
