package com.syteza.lahm.util;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager inside another pager: while it is touched, the parent may not take the swipe.
 */
public class ViewPagerInViewPager extends ViewPager {
	public ViewPagerInViewPager(Context context) {
		super(context);
	}

	public ViewPagerInViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getParent() != null) {
			// Asked again on every event, because the parent resets this request at the start of
			// each new gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}
}
