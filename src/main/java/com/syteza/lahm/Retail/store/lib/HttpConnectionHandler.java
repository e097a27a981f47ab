package com.syteza.lahm.Retail.store.lib;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syteza.lahm.Retail.store.model.mServerRequest;

/**
 * Brings a reply from the request thread to the main thread and hands it to the callback.
 */
public class HttpConnectionHandler extends Handler {
	private HttpConnectionCallBack callBack;

	public HttpConnectionHandler(HttpConnectionCallBack callBack) {
		// Bound to the main looper, so the callback runs on the UI thread whichever thread builds
		// the handler.
		super(Looper.getMainLooper());
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		String tag = b.getString("tag");
		String data = b.getString("data");
		// A null body becomes "", so the callback never gets a null payload.
		callBack.onResponse(tag, new mServerRequest(data == null ? "" : data));
	}
}
