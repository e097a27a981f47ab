// Stand-in for the Umeng social SDK 4.x BaseShareContent: the share fields this app sets, kept as given.
package com.umeng.socialize.media;

public abstract class BaseShareContent {

	protected String mTitle;
	protected String mShareContent;
	protected UMImage mShareImage;
	protected String mTargetUrl;

	public void setTitle(String title) {
		mTitle = title;
	}

	public void setShareContent(String content) {
		mShareContent = content;
	}

	public void setShareImage(UMImage image) {
		mShareImage = image;
	}

	public void setTargetUrl(String url) {
		mTargetUrl = url;
	}
}
