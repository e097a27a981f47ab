// Stand-in for the Umeng social SDK 4.x UMSocialService: only the members this app calls.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public interface UMSocialService {

	SocializeConfig getConfig();

	void setShareMedia(BaseShareContent content);

	void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener);
}
