package com.syteza.lahm.Retail.store.keeplive;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

/**
 * Brings a TCP reply from the socket thread to the thread that made the handler and hands it to
 * the callback.
 */
public class TCPClientHandler extends Handler {
	private TCPClientCallBack callBack;

	/**
	 * No Looper is passed, so messages are handled on the thread that built the handler, which
	 * must have a Looper.
	 */
	public TCPClientHandler(TCPClientCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle b = msg.getData();
		String tag = b.getString("tag");
		String data = b.getString("data");
		// A missing body becomes "", so the callback never gets a null payload. The tag may still
		// be null.
		callBack.onResponse(tag, new mServerRequest(data == null ? "" : data));
	}
}
