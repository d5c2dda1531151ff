/*
 * Abstract data-binding holder for a settings-style layout with many views: two Buttons, several
 * TextViews, an avatar CircleImageView with an arrow ImageView, twelve LineControllerView rows,
 * four LinearLayouts and a VCToolbar. A subclass resolves each view from the inflated root and
 * passes all of them to the single constructor, which assigns each to a public final field.
 * Callers reach the rows and containers directly through these fields.
 */
package com.nortenia.android.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nortenia.android.ui.widget.CircleImageView;
import com.nortenia.android.ui.widget.LineControllerView;
import com.nortenia.android.ui.widget.VCToolbar;

public abstract class ProfileSettingsBinding extends ViewDataBinding {

    @NonNull
    public final Button btnPrimary;
    @NonNull
    public final Button btnSecondary;
    @NonNull
    public final TextView tvName;


    /**
     * ivAvatar, ivArrow and linearAvatar are separate fields, so each can be reached without
     * searching the tree.
     */
    @NonNull
    public final CircleImageView ivAvatar;
    @NonNull
    public final ImageView ivArrow;
    @NonNull
    public final LinearLayout linearAvatar;
    /**
     * The lineItem fields are LineControllerView rows, split by the linearSecond, linearThird and
     * linearFourth containers in the constructor's parameter list.
     */
    @NonNull
    public final LineControllerView lineItemFirst;
    @NonNull
    public final LineControllerView lineItemSecond;
    @NonNull
    public final LineControllerView lineItemThird;
    @NonNull
    public final LineControllerView lineItemFourth;
    @NonNull
    public final LinearLayout linearSecond;
    @NonNull
    public final LineControllerView lineItemFifth;
    @NonNull
    public final LinearLayout linearThird;
    @NonNull
    public final LinearLayout linearFourth;
    @NonNull
    public final LineControllerView lineItemSixth;
    @NonNull
    public final LineControllerView lineItemSeventh;
    @NonNull
    public final LineControllerView lineItemEighth;
    @NonNull
    public final LineControllerView lineItemNinth;
    @NonNull
    public final LineControllerView lineItemTenth;
    @NonNull
    public final LineControllerView lineItemEleventh;
    @NonNull
    public final LineControllerView lineItemTwelfth;
    /**
     * The toolbar comes before the last three TextViews in the constructor order.
     */
    @NonNull
    public final VCToolbar toolbar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvSubtitle;
    @NonNull
    public final TextView tvHint;

    /**
     * There are twenty-five view parameters, and many share a type: eleven LineControllerView rows
     * follow one another after lineItemFifth, the LinearLayouts sit between them, and four
     * TextViews are spread out. Swapping two parameters of the same type compiles but binds the
     * wrong view. Any caller must pass the views in exactly this order.
     */
    protected ProfileSettingsBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount, Button btnPrimary, Button btnSecondary, TextView tvName, CircleImageView ivAvatar, ImageView ivArrow, LinearLayout linearAvatar, LineControllerView lineItemFirst, LineControllerView lineItemSecond, LineControllerView lineItemThird, LineControllerView lineItemFourth, LinearLayout linearSecond, LineControllerView lineItemFifth, LinearLayout linearThird, LinearLayout linearFourth, LineControllerView lineItemSixth, LineControllerView lineItemSeventh, LineControllerView lineItemEighth, LineControllerView lineItemNinth, LineControllerView lineItemTenth, LineControllerView lineItemEleventh, LineControllerView lineItemTwelfth, VCToolbar toolbar, TextView tvTitle, TextView tvSubtitle, TextView tvHint) {
        super(bindingComponent, root_, localFieldCount);
        this.btnPrimary = btnPrimary;
        this.btnSecondary = btnSecondary;
        this.tvName = tvName;
        this.ivAvatar = ivAvatar;
        this.ivArrow = ivArrow;
        this.linearAvatar = linearAvatar;
        this.lineItemFirst = lineItemFirst;
        this.lineItemSecond = lineItemSecond;
        this.lineItemThird = lineItemThird;
        this.lineItemFourth = lineItemFourth;
        this.linearSecond = linearSecond;
        this.lineItemFifth = lineItemFifth;
        this.linearThird = linearThird;
        this.linearFourth = linearFourth;
        this.lineItemSixth = lineItemSixth;
        this.lineItemSeventh = lineItemSeventh;
        this.lineItemEighth = lineItemEighth;
        this.lineItemNinth = lineItemNinth;
        this.lineItemTenth = lineItemTenth;
        this.lineItemEleventh = lineItemEleventh;
        this.lineItemTwelfth = lineItemTwelfth;
        this.toolbar = toolbar;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.tvHint = tvHint;
    }
}
