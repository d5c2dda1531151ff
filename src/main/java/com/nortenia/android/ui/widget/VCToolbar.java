/*
 * Builds a title bar by inflating R.layout.title into itself, reading its VCToolbar attributes and
 * binding them to the inflated back button, title texts, line and side images. The only
 * constructor takes an AttributeSet, so the bar is created through layout inflation. setUpView
 * must run inside that constructor, because every accessor and setter afterwards reads the fields
 * it fills. When back is enabled, the back button by default finishes the hosting Activity, or
 * AppManager's current activity if the context is not an Activity, and setBackListener can replace
 * that listener.
 */
package com.nortenia.android.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortenia.android.R;
import com.nortenia.android.app.AppManager;

public class VCToolbar extends RelativeLayout {
	private String titleText,backText,moreText,titleTextLeft;
	private boolean canBack,showBackText,canTitleTextLeft;
	private TextView tvBack,tvTitle,tvMore,tvTitleLeft;
	private int backTextColor,moreImg,imgLeftText,moreLeftImg;
	private ImageView img_left,img_left_out,moreImgView;
	private CircleImageView moreImgLeftView;
	private View layout_left_out;
	private View line;
	private LinearLayout backBtn;
	private ImageView img_back;
	public VCToolbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.title, this);
		// Attributes are read by position in the styleable array, so these indices must match the
		// declared attribute order. Resource ids default to 0, which setUpView treats as not set.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VCToolbar, 0, 0);
		try {
			titleText = ta.getString(3);
			canBack = ta.getBoolean(4, true);
			showBackText = ta.getBoolean(5,true);
			backText = ta.getString(6);
			backTextColor = ta.getResourceId(7, 0);
			moreImg=ta.getResourceId(8, 0);
			moreText=ta.getString(10);
			imgLeftText=ta.getResourceId(9, 0);
			titleTextLeft = ta.getString(0);
			// The default is the field's own initial false, so the left title is hidden unless the
			// attribute enables it.
			canTitleTextLeft =  ta.getBoolean(1, canTitleTextLeft);
			moreLeftImg = ta.getResourceId(2, 0);
			setUpView();
		} finally {
			ta.recycle();
		}
	}

	/**
	 * Expects a color resource id, not a color value, and resolves it through the resources.
	 */
	public void setTitleTextColor(int color){
		tvTitle.setTextColor(getResources().getColor(color));
	}

	public ImageView getImg_left_out() {
		return img_left_out;
	}

	public ImageView getImgMoreLeftView() {
		return moreImgLeftView;
	}

	public View getLayout_left_out() {
		return layout_left_out;
	}

	private void setUpView() {
		tvTitleLeft = ((TextView) findViewById(R.id.title_text_left));
		tvTitle = ((TextView) findViewById(R.id.title_text));
		img_left = (ImageView) findViewById(R.id.img_left);
		img_left_out = (ImageView) findViewById(R.id.img_left_out);
		layout_left_out = findViewById(R.id.layout_left_out);
		line = findViewById(R.id.line);
		tvTitleLeft.setText(titleTextLeft);
		if (canTitleTextLeft) {
			tvTitleLeft.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the left title's space in the layout; the back
			// button below is hidden the same way.
			tvTitleLeft.setVisibility(View.INVISIBLE);
		}
		tvTitle.setText(titleText);
		backBtn = (LinearLayout) findViewById(R.id.title_back);
		backBtn.setVisibility(canBack ? View.VISIBLE : View.INVISIBLE);
		// tvBack is assigned whether or not back is enabled, so getTvBack, setBackTextContext and
		// setTvBackContext always reach the view.
		tvBack = ((TextView) findViewById(R.id.txt_back));
		// With back disabled, the back text, colour, line and default click listener are all left
		// as the layout defines them.
		if (canBack) {
			
			if(backTextColor != 0){
				tvBack.setTextColor(getContext().getResources().getColor(backTextColor));
			}
			if(!TextUtils.isEmpty(backText)){
				tvBack.setText(backText);
			}
			
			if(showBackText){
				tvBack.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
			}else{
				line.setVisibility(View.GONE);
				tvBack.setVisibility(View.GONE);
			}
			
			backBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (getContext() instanceof Activity) {
						((Activity) getContext()).finish();
					}else {
						AppManager.getInstance().currentActivity().finish();
					}
				}
			});
		}

		moreImgLeftView = (CircleImageView) findViewById(R.id.img_more_left);
		if(moreLeftImg != 0){
			// The image is shown only when a resource was supplied; otherwise its visibility stays
			// as the layout sets it, and the same holds for the image below.
			moreImgLeftView.setImageDrawable(getContext().getResources().getDrawable(moreLeftImg));
			moreImgLeftView.setVisibility(View.VISIBLE);
		}

		moreImgView = (ImageView) findViewById(R.id.img_more);
		if(moreImg != 0){
			moreImgView.setImageDrawable(getContext().getResources().getDrawable(moreImg));
			moreImgView.setVisibility(View.VISIBLE);
		}

		tvMore = ((TextView) findViewById(R.id.txt_more));
		tvMore.setText(moreText);

		img_back = (ImageView) findViewById(R.id.img_back);
		if(imgLeftText != 0){
			img_back.setImageDrawable(getContext().getResources().getDrawable(imgLeftText));
		}
	}

	public View getLine() {
		return line;
	}

	public ImageView getMoreImgView() {
		return moreImgView;
	}

	public ImageView getImg_Left(){
		return img_left;
	}

	public LinearLayout getLinearBack(){
		return backBtn;
	}
	
	public void setMoreImg(int resId){
		moreImg = resId;		
		ImageView imgMore = (ImageView) findViewById(R.id.img_more);
		// Looks the view up again instead of using moreImgView; both refer to R.id.img_more. A
		// resId of 0 makes getDrawable throw.
		imgMore.setImageDrawable(getContext().getResources().getDrawable(moreImg));
		imgMore.setVisibility(View.VISIBLE);
	}
	
	public void showMoreImg(){
		((ImageView) findViewById(R.id.img_more)).setVisibility(View.VISIBLE);
	}
	
	public void setMoreImgAction(OnClickListener listener){
		((ImageView) findViewById(R.id.img_more)).setOnClickListener(listener);
	}
	
	public void setMoreTextAction(OnClickListener listener){
		tvMore.setOnClickListener(listener);
	}
	
	public TextView getTvMore(){
		return tvMore;
	}
	public TextView getTvBack(){
		return tvBack;
	}

	public void setBackTextContext(String text){
		tvBack.setText(text);
	}

	public void setMoreTextContext(String text){
		tvMore.setText(text);
	}
	
	public void setTvBackContext(String text){
		tvBack.setText(text);
	}
	
	public void setTitleLeftTextContext(String titleText){
		this.titleTextLeft = titleText;
		tvTitleLeft.setText(titleTextLeft);
	}

	public void setBackListener(OnClickListener listener){
		// When back is disabled the listener is dropped, so it only ever replaces the default
		// finish listener.
		if (canBack) {
			backBtn.setOnClickListener(listener);
		}
	}

	public TextView getTvTitle() {
		return tvTitle;
	}
}
