package com.syteza.lahm.Retail.store.lahm.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * A small dialog with a spinning progress bar.
 */
public class CustomProgressDialog extends Dialog {
	public CustomProgressDialog(Context context) {
		super(context);
		setContentView(new ProgressBar(context));
		// A touch outside does not close it. The back key still can, since cancelable is left at
		// its default.
		setCanceledOnTouchOutside(false);
	}
}
