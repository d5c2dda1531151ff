/*
 * Abstract data-binding holder for a detail screen with a video area. It holds a FrameLayout, a
 * round-scale image, a VideoPlayLayout, a header with a CircleImageView and name text, three more
 * TextViews, a ScrollView and a VCToolbar. All views come from a subclass through the constructor
 * and are kept as public final fields for direct access.
 */
package com.nortenia.android.databinding;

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

public abstract class VideoDetailBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameImg;
    @NonNull
    public final CircleImageView headView;
    @NonNull
    public final RelativeLayout linearPersonalHead;
    @NonNull
    public final ScrollView scrollView;
    /**
     * scaleVideo is a RoundScaleImageView, and videoPlayLayout is a different VideoPlayLayout
     * view.
     */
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
     * Eleven view parameters are assigned in the order given. tvCnName, tvFriendAge,
     * tvFriendLocation and tvFriendSex are all TextViews, so swapping any two of them compiles but
     * fills the wrong field.
     */
    protected VideoDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, FrameLayout frameImg, CircleImageView headView, RelativeLayout linearPersonalHead, ScrollView scrollView, RoundScaleImageView scaleVideo, VCToolbar toolbar, TextView tvCnName, TextView tvFriendAge, TextView tvFriendLocation, TextView tvFriendSex, VideoPlayLayout videoPlayLayout) {
        super(bindingComponent, root_, localFieldCount);
        this.frameImg = frameImg;
        this.headView = headView;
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
