/*
 * Checks how the app reacts to JPush notification broadcasts. Opening a push routes by its JSON
 * "action" field to a screen started on top of TabActivity. A push for another store goes through
 * Push_LoadActivity so the store can be switched first. Malformed or signed-out pushes start
 * nothing, and a received push shows the message badge. Each test signs in, sends a broadcast
 * addressed to the app's own package, and idles the main looper so the receiver runs before the
 * started intents are read.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.enums.Server_API;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import cn.jpush.android.api.JPushInterface;
import home.TabActivity;
import msg.push.Push_LoadActivity;
import setting.Setting_TradeCredit_Activity;
import stock.StockinfoActivity;
import stores.StoreWebActivity;
import trade.TradeDetailActivity;

public class PushJobsTest extends AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/** JPush hands the opened notification to the app's receiver; returns what it opens on top of TabActivity. */
	private Intent open(String extras) {
		// Setting the package limits delivery to this app's receivers; the extras string is the
		// raw JSON the receiver parses.
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		i.setPackage(app.getPackageName());
		i.putExtra(JPushInterface.EXTRA_EXTRA, extras);
		app.sendBroadcast(i);
		// Runs the receiver's queued work; without it no started activity would be recorded yet.
		ShadowLooper.idleMainLooper();
		Intent target = shadowOf(app).getNextStartedActivity(); // the latest first
		// The receiver starts TabActivity before the target, so TabActivity is the second intent
		// popped; a push that starts fewer than two activities fails here on a null intent.
		assertEquals(TabActivity.class.getName(), cls(shadowOf(app).getNextStartedActivity()));
		return target;
	}

	private static String cls(Intent i) {
		return i.getComponent().getClassName();
	}

	@Test
	public void openPushTarget() throws Exception {
		signIn("1");
		// The push id becomes the intent action of TradeDetailActivity, not an extra, so "T9" is
		// read back with getAction.
		Intent t = open("{\"action\":\"ClientPayToSeller\",\"id\":\"T9\",\"sid\":\"s1\",\"tid\":\"t1\",\"sellertype\":\"0\"}");
		assertEquals(TradeDetailActivity.class.getName(), cls(t));
		assertEquals("T9", t.getAction());
		// For ShareLinkTrade only the id carried as action is checked; its target class is left
		// unasserted.
		t = open("{\"action\":\"ShareLinkTrade\",\"id\":\"T10\"}");
		assertEquals("T10", t.getAction());
		t = open("{\"action\":\"StockupSend\",\"id\":\"K1\",\"sid\":\"s1\",\"tid\":\"t1\"}");
		assertEquals(StockinfoActivity.class.getName(), cls(t));
		// StockupSend carries its id as the "orderid" extra instead of the action.
		assertEquals("K1", t.getStringExtra("orderid"));
		assertEquals(Setting_TradeCredit_Activity.class.getName(), cls(open("{\"action\":\"CashLimitRecharge\"}")));
		// For GoUrl the url field, not an id, becomes the action of StoreWebActivity.
		t = open("{\"action\":\"GoUrl\",\"url\":\"http://example.com/a\"}");
		assertEquals(StoreWebActivity.class.getName(), cls(t));
		assertEquals("http://example.com/a", t.getAction());
	}

	@Test
	public void pushForAnotherStoreAsksToSwitch() throws Exception {
		signIn("0");
		// The store list holds one tenant "t2" with one store "s2" whose IsManager is "1"; these
		// are the values the switch later saves.
		backend.reply(Server_API.OMS_API_CLERK_STORELIST_NEW.getAPI(), ok("[{\"TenantId\":\"t2\",\"StoreLogo\":\"\","
				+ "\"TenantName\":\"二号商贸\",\"PayConfig\":{\"IsEnableWeChat\":\"1\",\"IsEnableCash\":\"1\","
				+ "\"IsEnableStorePos\":\"0\",\"IsEnableCod\":\"0\"},\"StoreList\":[{\"StoreId\":\"s2\",\"TenantId\":\"t2\","
				+ "\"IsEnableCashLimit\":\"0\",\"IsManager\":\"1\",\"StoreName\":\"二号店\",\"UrlStore\":\"\","
				+ "\"UrlStoreQrcode\":\"\",\"UrlStoreQrcodeOnly\":\"\",\"IsOpenTakeBooking\":\"0\",\"IsOpenShsm\":\"0\"}]}]"));
		Intent p = open("{\"action\":\"ClerkPayToStoreManager\",\"id\":\"T5\",\"sid\":\"s2\",\"tid\":\"t2\"}");
		// Because s2 is not the signed-in store, the push opens the loading screen instead of the
		// trade.
		assertEquals(Push_LoadActivity.class.getName(), cls(p));
		// a push for a store the list lacks leaves "切换" off
		int answered = backend.answered();
		// The answered count is taken before this screen is built, so the wait below ends only
		// once the store-list request it sends has been answered.
		Activity none = Robolectric.buildActivity(Push_LoadActivity.class, open("{\"action\":\"ClerkPayToStoreManager\",\"id\":\"T6\",\"sid\":\"s9\",\"tid\":\"t9\"}")).setup().get();
		until(() -> backend.answered() > answered);
		assertFalse(none.findViewById(R.id.push_loading_confir).isClickable());
		Activity a = Robolectric.buildActivity(Push_LoadActivity.class, p).setup().get();
		TextView title = (TextView) a.findViewById(R.id.push_loading_title);
		// The title fills in with the tenant name only after the store list arrives, so the
		// confirm tap waits for it.
		until(() -> title.getText().toString().contains("二号商贸"));
		a.findViewById(R.id.push_loading_confir).performClick();
		// Advances the clock 600 ms so delayed work after the confirm tap runs before the saved
		// prefs and started screens are checked.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals("s2", SharedPrefsUtil.getValue(app, KeyCode.StoreId, ""));
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.IsManager, ""));
		// Latest first: the trade is popped before TabActivity, so it was started after it, again
		// with "T5" as its action.
		Intent t = shadowOf(a).getNextStartedActivity();
		assertEquals(TradeDetailActivity.class.getName(), cls(t));
		assertEquals("T5", t.getAction());
		assertEquals(TabActivity.class.getName(), cls(shadowOf(a).getNextStartedActivity()));
	}

	@Test
	public void pushOpensNothingWhenSignedOutOrMalformed() throws Exception {
		signIn("1");
		// The first broadcast carries text that is not JSON; both broadcasts must start nothing,
		// which the single check at the end covers because any started intent would still be
		// queued.
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		i.setPackage(app.getPackageName());
		i.putExtra(JPushInterface.EXTRA_EXTRA, "not json");
		app.sendBroadcast(i);
		ShadowLooper.idleMainLooper();
		// A UserName of "-1" is how this test marks the session as signed out.
		SharedPrefsUtil.putValue(app, KeyCode.UserName, "-1");
		// The copy keeps the opened-notification action and the package, changing only the extras.
		app.sendBroadcast(new Intent(i).putExtra(JPushInterface.EXTRA_EXTRA, "{\"action\":\"ShareLinkTrade\",\"id\":\"T1\"}"));
		ShadowLooper.idleMainLooper();
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void noticeBadgeOnReceivedPush() throws Exception {
		signIn("1");
		TabActivity main = main();
		View badge = main.findViewById(R.id.tab2_message);
		// Hidden first so that becoming visible can only come from the received-push broadcast.
		badge.setVisibility(View.INVISIBLE);
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
		i.setPackage(app.getPackageName());
		app.sendBroadcast(i);
		until(() -> badge.getVisibility() == View.VISIBLE);
	}

	/** Orphan base.MainActivity: the legacy four-tab home; the title follows the chosen tab. */
	@Test
	public void legacyTabbedHome() throws Exception {
		signIn("1");
		Activity m = Robolectric.buildActivity(com.syteza.lahm.Retail.store.base.MainActivity.class).setup().get();
		android.widget.TabHost tabs = (android.widget.TabHost) m.findViewById(R.id.home_tab);
		// Looks up the cart tab by its tag, then checks both its indicator label and the activity
		// its content intent names.
		android.widget.TabHost.TabSpec cart = shadowOf(tabs).getSpecByTag("shoppingcart_Tab");
		assertEquals("购物车", ((TextView) shadowOf(cart).getIndicatorAsView().findViewById(R.id.root_tab_widget_title)).getText());
		assertEquals(shoppingcart.ShoppingCartMainActivity.class.getName(), cls(shadowOf(cart).getContentAsIntent()));
		// Switching tab by tag is expected to set the activity title to that tab's label.
		tabs.setCurrentTabByTag("notice_Tab");
		assertEquals("消息", m.getTitle());
	}

	/** TabActivity as AccountJobsTest builds it. */
	private TabActivity main() throws Exception {
		// Answers the version check TabActivity sends during setup with NeedUpdate "0".
		backend.reply(Server_API.CHECK_VERSION_UPDATE.getAPI(), ok("{\"AppUrl\":\"\",\"NeedUpdate\":\"0\"}"));
		return Robolectric.buildActivity(TabActivity.class).setup().get();
	}
}
