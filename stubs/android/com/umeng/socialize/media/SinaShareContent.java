// Stand-in for the Umeng social SDK 4.x SinaShareContent: only the members this app calls.
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {

	private String mAppWebSite;

	public void setAppWebSite(String url) {
		mAppWebSite = url;
	}
}
