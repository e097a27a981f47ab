package app;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host only (robolectric.properties): TabActivity's pages start through LocalActivityManager,
 * whose launch asks the SDK-sandbox authority with the system context, which Robolectric leaves
 * null. No app intent is a sandbox intent.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSandboxAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		// Every intent is reported as a non-sandbox one, so the launch never consults the null
		// system context.
		return false;
	}
}
