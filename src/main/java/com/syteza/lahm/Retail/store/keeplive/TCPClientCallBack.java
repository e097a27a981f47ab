/*
 * Receives the caller's tag together with the reply wrapped as an mServerRequest.
 */
package com.syteza.lahm.Retail.store.keeplive;

public interface TCPClientCallBack {
	public abstract void onResponse(String tag,mServerRequest res);
}
