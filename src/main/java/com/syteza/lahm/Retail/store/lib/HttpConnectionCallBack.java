/*
 * Receives a request's raw result text along with its request model.
 */
package com.syteza.lahm.Retail.store.lib;

import com.syteza.lahm.Retail.store.model.mServerRequest;

public interface HttpConnectionCallBack {
	void onResponse(String result,mServerRequest request);
}
