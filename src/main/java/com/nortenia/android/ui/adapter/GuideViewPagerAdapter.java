/*
 * Feeds a ViewPager with one full-size image page for each drawable resource id in images.
 * instantiateItem builds an ImageView, stretches it with FIT_XY, adds it to the container and
 * gives it the shared click listener. It returns that same view as the page key, which is why
 * isViewFromObject can compare by identity and destroyItem can remove the key directly.
 */
package com.nortenia.android.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuideViewPagerAdapter extends PagerAdapter{
	
		private final String TAG = GuideViewPagerAdapter.class.getSimpleName();
  //装载引导页的图片集合
		private int[] images;
		private Context mContext;
		/**
		 * One listener shared by every page, so the handler cannot tell which page was tapped
		 * unless it inspects the clicked view.
		 */
		private final View.OnClickListener onClickListener;

		public GuideViewPagerAdapter(Context context, int[] images, View.OnClickListener onClickListener) {
				this.images = images;
				this.mContext = context;
				this.onClickListener = onClickListener;
		}

		@Override
		public int getCount() {
				// The page count is the array length; a null array throws here.
				return images.length;
		}

		@Override
		public boolean isViewFromObject( View view, Object o) {
				return view == o;  //固定写法
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
				    // A fresh ImageView is built for each page the pager requests, and none is
				    // reused.
				    ImageView imageView = new ImageView(mContext);
					imageView.setImageResource(images[position]);
					imageView.setScaleType(ImageView.ScaleType.FIT_XY);
					container.addView(imageView);
					imageView.setOnClickListener(onClickListener);

				return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
				//从容器中移除View对象
				container.removeView((View) object);
		}

}
