/*
 * Converts dp to pixels using the screen density.
 */
package com.syteza.lahm.util;

import android.content.Context;

/**
 * Resource and unit helpers.
 */
public class ResourcesUtils {
	public static int dip2px(Context context, int dp) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 3
		// dp at density 1.5 gives 4.5 + 0.5 = 5 px.
		return (int) (dp * scale + 0.5f);
	}
}
