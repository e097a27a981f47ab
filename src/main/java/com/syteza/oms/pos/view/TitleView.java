package com.syteza.oms.pos.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

/**
 * Title bar: a back button on the left, the title in the middle, and a text button and an image
 * button on the right. In a layout, android:text gives the title, and app:rightText and
 * app:rightImage the right buttons.
 */
public class TitleView extends RelativeLayout {

	public TextView mLeftButtonTV;
	public TextView mTitleTV;
	public TextView mRightButtonTV;
	public ImageView mRightButtonIV;

	public TitleView(Context context) {
		this(context, null);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
		// A background set in the layout XML is kept. The light grey applies only when none is
		// given.
		if (getBackground() == null) {
			setBackgroundColor(0xFFF5F5F5);
		}
		mLeftButtonTV = (TextView) findViewById(R.id.tv_title_left_button);
		mTitleTV = (TextView) findViewById(R.id.tv_title_text);
		mRightButtonTV = (TextView) findViewById(R.id.tv_title_right_button);
		mRightButtonIV = (ImageView) findViewById(R.id.iv_title_right_button);
		// attrs is null when the view is built in code. The title and right buttons then start
		// empty.
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
			mTitleTV.setText(a.getText(R.styleable.TitleView_android_text));
			mRightButtonTV.setText(a.getText(R.styleable.TitleView_rightText));
			Drawable image = a.getDrawable(R.styleable.TitleView_rightImage);
			// The right image is made visible only when a drawable is given here, or when a click
			// listener exists at attach time.
			if (image != null) {
				mRightButtonIV.setImageDrawable(image);
				mRightButtonIV.setVisibility(View.VISIBLE);
			}
			// The TypedArray must not be read after recycle.
			a.recycle();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The right image button shows on the screens that listen to it.
		if (mRightButtonIV.hasOnClickListeners()) {
			if (mRightButtonIV.getDrawable() == null) {
				mRightButtonIV.setImageResource(R.drawable.title_right_more);
			}
			mRightButtonIV.setVisibility(View.VISIBLE);
		}
	}

	public void setTitle(String title) {
		mTitleTV.setText(title);
	}

	public void setTitle(int resId) {
		mTitleTV.setText(resId);
	}

	/**
	 * Shows the back button; a click finishes the activity.
	 */
	public void setLeftToBack(final Activity activity) {
		// The back button shows only after this call.
		mLeftButtonTV.setVisibility(View.VISIBLE);
		mLeftButtonTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This only finishes the activity. No result is set.
				activity.finish();
			}
		});
	}
}
