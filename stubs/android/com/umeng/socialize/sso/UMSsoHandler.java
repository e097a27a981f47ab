// Stand-in for the Umeng social SDK 4.x UMSsoHandler: only the members this app calls. Sign-in to a
// platform is an outside service, so the stand-in never signs in.
package com.umeng.socialize.sso;

import android.content.Intent;

public class UMSsoHandler {

	/** Registers the platform with the SDK; nothing reads the registration in the stand-in. */
	public void addToSocialSDK() {
	}

	/**
	 * Does nothing here; the SDK completes the pending sign-in from this result.
	 */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
