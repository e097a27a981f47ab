package com.syteza.lahm.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Toasts shown in the middle of the screen.
 */
public class ToastUtils {
	/**
	 * @param isLong true for a long toast, false for a short one
	 */
	public static void showDefaultCenterMsg(Context context, String msg, boolean isLong) {
		Toast toast = Toast.makeText(context, msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
		// Centred with no offset; the gravity must be set before show().
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
