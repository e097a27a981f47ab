/*
 * Listener for events from the polling code; KeepLive calls only onWxPay.
 */
package com.syteza.lahm.Retail.store.keeplive;

public interface KeepLiveCallBack {
	public abstract void onHasNotice();

	public abstract void onHasNewPay();
	public abstract void onWxPay();
}
