/*
 * Lays tags out as wrapping rows of TagView chips. setTags rebuilds one child per Tag in list
 * order. When the tags are checkable, each chip's click handler checks the tapped tag and chip,
 * unchecks all others, then calls the listener. onMeasure and onLayout walk the children with the
 * same wrapping rule, so the measured size matches the laid-out positions.
 */
package com.nortenia.android.ui.widget.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows tags as chips that flow into rows. When the tags are checkable, tapping one checks it,
 * unchecks the others and reports it to the OnTagCheckedChangedListener.
 */
public class TagListView extends ViewGroup {

    public interface OnTagCheckedChangedListener {
        void onTagCheckedChanged(TagView tagView, Tag tag);
    }

    private final int mSpacing;
    private OnTagCheckedChangedListener mOnTagCheckedChangedListener;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An 8dp gap is used both between chips in a row and between rows.
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnTagCheckedChangedListener(OnTagCheckedChangedListener listener) {
        mOnTagCheckedChangedListener = listener;
    }

    /**
     * Replaces the shown tags; checkable says whether a tap checks a tag.
     */
    public void setTags(final List<Tag> tags, final boolean checkable) {
        removeAllViews();
        for (final Tag tag : tags) {
            final TagView tagView = new TagView(getContext());
            tagView.setText(tag.getTagName());
            tagView.setChecked(tag.isChecked());
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!checkable) {
                        return;
                    }
                    // Relies on child i showing tags.get(i), which holds because setTags adds one
                    // chip per tag in order. Tags are compared by identity, so two Tag objects
                    // with equal fields stay separate.
                    for (int i = 0; i < tags.size(); i++) {
                        tags.get(i).setChecked(tags.get(i) == tag);
                        ((TagView) getChildAt(i)).setChecked(tags.get(i) == tag);
                    }
                    if (mOnTagCheckedChangedListener != null) {
                        mOnTagCheckedChangedListener.onTagCheckedChanged(tagView, tag);
                    }
                }
            });
            addView(tagView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an unspecified width there is no wrap limit, and all chips fall into one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps when the chip would pass the right edge. The x > 0 test puts a chip wider than
            // the row alone on its own row instead of wrapping in front of it. With limit 200 and
            // spacing 16, a 120 chip goes at 0 and leaves x at 136; a 100 chip then wraps, since
            // 236 > 200, to y = first row height + 16.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpacing;
            // Subtracting the trailing spacing gives the true width of the widest row.
            usedWidth = Math.max(usedWidth, x - mSpacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final laid-out width, so rows can break at different chips if it differs from
        // the width onMeasure assumed.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpacing;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpacing;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
