/*
 * Confirm dialog: the message goes into the layout's text view, and both buttons share one onClick
 * that always closes the dialog first, then forwards the click to okListener only for the OK
 * button.
 */
package com.syteza.oms.pos.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;

/**
 * Confirm dialog: shows a message; "确定" runs the listener and closes, "取消" only closes.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener okListener;

	public MyDialog(Context context, String message, View.OnClickListener okListener) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_my_dialog);
		this.okListener = okListener;
		((TextView) findViewById(R.id.tv_my_dialog_message)).setText(message);
		((Button) findViewById(R.id.bt_my_dialog_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.bt_my_dialog_cancel)).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		// okListener may be null, which makes OK act like cancel; the listener receives the OK
		// button as its view.
		if (v.getId() == R.id.bt_my_dialog_ok && okListener != null) {
			okListener.onClick(v);
		}
	}
}
