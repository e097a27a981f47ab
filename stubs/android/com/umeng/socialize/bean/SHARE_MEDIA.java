// Stand-in for the Umeng social SDK 4.x SHARE_MEDIA: the platforms this app names.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
