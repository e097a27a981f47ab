package com.syteza.lahm.Retail.store.lahm.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for a payment proof picture; the image is scaled to fit the view.
 */
public class ZoomImageView extends ImageView {
	public ZoomImageView(Context context) {
		super(context);
		// FIT_CENTER keeps the aspect ratio and shows the whole picture centred.
		setScaleType(ScaleType.FIT_CENTER);
	}

	/**
	 * Both constructors set the scale type, so it holds whether the view is built in code or from
	 * an XML layout.
	 */
	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
