// Stand-in for the Umeng social SDK 4.x QQShareContent: only the members this app calls (all in BaseShareContent).
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
