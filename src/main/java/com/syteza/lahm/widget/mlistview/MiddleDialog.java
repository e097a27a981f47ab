/*
 * Wraps a caller's view in a Dialog that the constructor configures fully: theme, whether an
 * outside touch dismisses it, window gravity and animation, and the view's width as a share of the
 * default display width. Each constructor calls setContentView before reading the view's layout
 * params. It creates params when the view has none, then writes the computed width back to the
 * view.
 */
package com.syteza.lahm.widget.mlistview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.syteza.lahm.Retail.store.R;

public class MiddleDialog extends Dialog {
	/**
	 * Set only by the two-argument constructor; it stays null in the others.
	 */
	private Context context;

	public MiddleDialog(Context context, View layout, boolean cancelable) {
		super(context, R.style.dialog);
		setContentView(layout);
		setCanceledOnTouchOutside(cancelable);
		Window w = getWindow();
		w.setGravity(Gravity.CENTER);
		w.setWindowAnimations(R.style.DialogBottom);

		ViewGroup.LayoutParams param = layout.getLayoutParams();
		if (null == param) {// 如果这没有设置过宽度的话，有时会大于屏幕宽度
			param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 当前屏幕容量的3/4
		param.width = w.getWindowManager()
				.getDefaultDisplay().getWidth() * 3 / 4;
		// With a 1080 px wide display the width becomes 1080 * 3 / 4 = 810; multiplying before
		// dividing leaves integer truncation to the last step.
		layout.setLayoutParams(param);
	}

	/**
	 * Uses the zidingyidialog theme, always closes on an outside touch, sets no window animation,
	 * and falls back to MATCH_PARENT height instead of WRAP_CONTENT.
	 */
	public MiddleDialog(Context context, View layout) {
		super(context, R.style.zidingyidialog);
		this.context = context;
		setContentView(layout);
		setCanceledOnTouchOutside(true);
		Window w = getWindow();
		w.setGravity(Gravity.CENTER);

		ViewGroup.LayoutParams param = layout.getLayoutParams();
		if (null == param) {// 如果这没有设置过宽度的话，有时会大于屏幕宽度
			param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		// 当前屏幕容量的3/4
		param.width = w.getWindowManager()
				.getDefaultDisplay().getWidth() * 3 / 4;
		layout.setLayoutParams(param);
	}

	/**
	 * flag goes straight to Window.setGravity, so it takes Gravity constants such as
	 * Gravity.BOTTOM; this constructor also makes the view span the whole display width.
	 */
	public MiddleDialog(Context context, View layout, boolean cancelable,
			int flag) {
		super(context, R.style.zidingyidialog);
		setContentView(layout);
		setCanceledOnTouchOutside(cancelable);
		Window w = getWindow();
		w.setGravity(flag);
		w.setWindowAnimations(R.style.DialogBottom);

		ViewGroup.LayoutParams param = layout.getLayoutParams();
		if (null == param) {// 如果这没有设置过宽度的话，有时会大于屏幕宽度
			param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// 当前屏幕容量
		param.width = w.getWindowManager()
				.getDefaultDisplay().getWidth();
		layout.setLayoutParams(param);
	}

}
