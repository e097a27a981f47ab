// Stand-in for the Umeng social SDK 4.x SocializeConfig: only the members this app calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

	private final List<UMSsoHandler> mSsoHandlers = new ArrayList<UMSsoHandler>();
	private boolean mShowToast = true;

	public void closeToast() {
		mShowToast = false;
	}

	public void setSsoHandler(UMSsoHandler handler) {
		mSsoHandlers.add(handler);
	}

	/** The handler waiting for this activity result; the stand-in never starts a sign-in, so there is none. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
