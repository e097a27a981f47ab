/*
 * Shows a short message as a toast centred on screen, using the custom R.layout.toast and writing
 * the text into its ToastMessage TextView. Both static overloads build the toast the same way and
 * differ only in where the duration comes from.
 */
package com.syteza.lahm.Retail.store.lahm.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteza.lahm.Retail.store.R;

public class ShowUtil {
	Context context;
	/**
	 * Used as the duration by the two-argument toast; Android itself only tells Toast.LENGTH_LONG
	 * apart from the short length.
	 */
	static int time = 1000;
	public ShowUtil(Context context) {
		this.context = context;
	}
	public static void toast(Context context, String str,int time){
		// Created with empty text because the custom layout's TextView shows the message instead.
		Toast toast = Toast.makeText(context, "", time);
		View v = LayoutInflater.from(context).inflate(R.layout.toast, null);
		toast.setView(v);

		TextView tx = (TextView) v.findViewById(R.id.ToastMessage);
		tx.setText(str);
		// Zero x and y offsets place the toast exactly at the screen centre.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Same as the three-argument version but takes its duration from the static time field.
	 */
	public static void toast(Context context, String str){
		
		Toast toast = Toast.makeText(context, "", time);
		View v = LayoutInflater.from(context).inflate(R.layout.toast, null);
		toast.setView(v);

		TextView tx = (TextView) v.findViewById(R.id.ToastMessage);
		tx.setText(str);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
