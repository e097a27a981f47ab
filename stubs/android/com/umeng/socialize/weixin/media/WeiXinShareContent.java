// Stand-in for the Umeng social SDK 4.x WeiXinShareContent: only the members this app calls (all in BaseShareContent).
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {
}
