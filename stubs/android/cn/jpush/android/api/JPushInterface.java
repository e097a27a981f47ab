// Stand-in for the JPush client SDK's JPushInterface: only the members this app calls. Push is an outside
// service: the stand-in keeps the stopped state and the alias, and answers setAlias with success (0).
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;

public final class JPushInterface {

	/** Bundle key of a push message's extra JSON. */
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	/** Broadcast actions the push service sends to the app's receiver. */
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";

	private static boolean sStopped;
	private static String sAlias;

	private JPushInterface() {
	}

	public static void init(Context context) {
		sStopped = false;
	}

	public static boolean isPushStopped(Context context) {
		return sStopped;
	}

	public static void resumePush(Context context) {
		sStopped = false;
	}

	public static void stopPush(Context context) {
		sStopped = true;
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}

	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		sAlias = alias;
		if (callback != null) {
			// Answers at once with 0; the JPush SDK calls back later, once its server replies.
			callback.gotResult(0, alias, null);
		}
	}

	/** Stand-in only, not in the SDK: the alias the app last set, for tests to read. */
	public static String getRecordedAlias() {
		return sAlias;
	}
}
