/*
 * Renders every item of an Adapter as a child of this scroll view's single ViewGroup child. The
 * whole row is rebuilt on each data change and emptied on invalidation. Each constructor runs
 * initialize, which creates the observer that setAdapter later registers. setAdapter moves that
 * registration from the old adapter to the new one and rebuilds at once. updateAdapter, onMeasure
 * and setClicked all use getChildAt(0), so that ViewGroup must already be in place.
 */
package com.nortenia.android.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;

public class TCHorizontalScrollView extends HorizontalScrollView {

	public TCHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize();
	}

	public TCHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public TCHorizontalScrollView(Context context) {
		super(context);
		initialize();
	}

	public void setAdapter(Adapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// A null adapter throws here, after the previous adapter has already been unregistered and
		// the field cleared.
		adapter.registerDataSetObserver(observer);
		updateAdapter();
	}

	private void updateAdapter() {
		ViewGroup layout = (ViewGroup) this.getChildAt(0);
		layout.removeAllViews();

		for (int x = 0; x < this.adapter.getCount(); x++) {
			// convertView is always null, so each rebuild creates fresh item views.
			View v = this.adapter.getView(x, null, layout);
			layout.addView(v);
		}
	}

	private Adapter adapter;
	private DataSetObserver observer;

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (Build.VERSION.SDK_INT >= 17) {
			this.getChildAt(0).setPaddingRelative(30, 0, 30, 0);
		}else {
			this.getChildAt(0).setPadding(30, 0, 30, 0);
		}
	}

	public void setClicked(int position) {
		ViewGroup layout = (ViewGroup) TCHorizontalScrollView.this.getChildAt(0);
		layout.getChildAt(position).performClick();
	}
	
	void initialize() {
		this.observer = new DataSetObserver() {
			
			@Override
			public void onChanged() {
				super.onChanged();
				updateAdapter();
			}
			
			@Override
			public void onInvalidated() {
				super.onInvalidated();
				ViewGroup layout = (ViewGroup) TCHorizontalScrollView.this.getChildAt(0);
				layout.removeAllViews();
			}
		};
	}

}
