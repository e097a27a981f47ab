// Stand-in for the Umeng social SDK 4.x UMServiceFactory: only the members this app calls. The service it
// hands out keeps the share contents but shares nothing: directShare reports code -101 (not authorised).
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMServiceFactory {

	private static final Map<String, UMSocialService> sServices = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor) {
		UMSocialService service = sServices.get(descriptor);
		if (service == null) {
			service = new Service();
			sServices.put(descriptor, service);
		}
		return service;
	}

	private static class Service implements UMSocialService {
		private final SocializeConfig mConfig = new SocializeConfig();
		private final List<BaseShareContent> mContents = new ArrayList<BaseShareContent>();

		@Override
		public SocializeConfig getConfig() {
			return mConfig;
		}

		@Override
		public void setShareMedia(BaseShareContent content) {
			mContents.add(content);
		}

		@Override
		public void directShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
			if (listener != null) {
				listener.onStart();
				// Reported at once on the caller's thread; the SDK reports once the platform
				// answers.
				listener.onComplete(platform, -101, new SocializeEntity());
			}
		}
	}
}
