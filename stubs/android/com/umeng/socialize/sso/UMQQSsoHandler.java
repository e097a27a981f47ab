// Stand-in for the Umeng social SDK 4.x UMQQSsoHandler: only the members this app calls.
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler extends UMSsoHandler {

	private final String mAppId;
	private final String mAppKey;

	public UMQQSsoHandler(Activity activity, String appId, String appKey) {
		mAppId = appId;
		mAppKey = appKey;
	}
}
