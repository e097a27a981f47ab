/*
 * Robolectric tests for launch, account and main-tab flows: first-launch role choice, login,
 * registration, password reset, logout, forced re-login, store picking, today's figures, app
 * update download and notices. Started activities are read from the application's queue through
 * peek and next. These drain the queue into a local list, so a test can take Intents by class in
 * any order without losing the others. The tab screen hosts its pages in a LocalActivityManager
 * read by reflection, and page returns the activity behind tab A, B or C. JSON fixtures build the
 * seller, store list, figures and notice replies.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.sun.net.httpserver.HttpServer;
import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.lahm.util.LoadingActivity2;
import com.syteza.lahm.service.VersionUpdateService;

import home.HomeMainActivity;
import home.StatusSelectNewActivity;
import home.SystemWicketActivity;
import home.TabActivity;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import login.ForgetPasswordActivity;
import login.LoginActivity;
import login.LoginImageActivity;
import login.RegisterPasswordActivity;
import login.StoreListActivity;
import login.loginGuideActivity;

import notice.NoticeMainActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import setting.SettingMainActivity;
import stores.StoreWebActivity;

public class StartJobsTest extends AppTest {
	/**
	 * Login reply. Its SellerId, SellerName, MobileNo, IsSetTradePassword and GatheringMethod are
	 * the values logIn expects to find in preferences.
	 */
	static final String PERSON = "{\"SellerId\":\"u1\",\"SellerName\":\"张三\",\"Password\":\"\",\"MobileNo\":\"13800000000\","
			+ "\"IdCardNo\":\"\",\"ProvinceCode\":\"\",\"ProvinceName\":\"\",\"CityCode\":\"\",\"CityName\":\"\",\"CountyCode\":\"\","
			+ "\"CountyName\":\"\",\"CreateTime\":\"2024-01-01\",\"Address\":\"\",\"IsSetTradePassword\":\"1\",\"AvatarUrl\":\"\","
			+ "\"GatheringMethod\":\"1\",\"IsOfficial\":\"1\"}";
	/**
	 * One tenant with two stores: s1 has manager flag 1 and s2 has 0. pickStore taps s2.
	 */
	static final String STORES = "[{\"TenantId\":\"t1\",\"StoreLogo\":\"\",\"TenantName\":\"好品商贸\",\"PayConfig\":{\"IsEnableWeChat\":\"1\","
			+ "\"IsEnableCash\":\"1\",\"IsEnableStorePos\":\"0\",\"IsEnableCod\":\"1\"},\"StoreList\":[" + store("s1", "一号店", "1") + ","
			+ store("s2", "二号店", "0") + "]}]";
	/**
	 * Today's figures for Home. TodayVisitor is the one shown as visitors, and TodayPv is not
	 * checked.
	 */
	static final String TODAY = "{\"TotalPriceDay\":\"1288.50\",\"TotalCountDay\":\"12\",\"TotalCustomerCountDay\":\"9\","
			+ "\"TotalCountMonth\":\"230\",\"TodayPv\":\"56\",\"TodayVisitor\":\"31\"}";
	static final String NOTICES = "[" + notice("n1", "新订单", "订单T1已支付") + "," + notice("n2", "订单发货", "订单T2已发货") + "]";

	/**
	 * A store entry with the given id, name and IsManager flag, always under tenant t1.
	 */
	static String store(String id, String name, String manager) {
		return "{\"StoreId\":\"" + id + "\",\"TenantId\":\"t1\",\"IsEnableCashLimit\":\"0\",\"IsManager\":\"" + manager
				+ "\",\"StoreName\":\"" + name + "\",\"UrlStore\":\"\",\"UrlStoreQrcode\":\"\",\"UrlStoreQrcodeOnly\":\"\","
				+ "\"IsOpenTakeBooking\":\"0\",\"IsOpenShsm\":\"0\"}";
	}

	/**
	 * A notice entry with fixed tenant, store and DetailId. Only the id, title and summary vary.
	 */
	static String notice(String id, String title, String summary) {
		return "{\"TemplateContent\":\"\",\"InformId\":\"" + id + "\",\"InformType\":\"1\",\"SellerId\":\"u1\",\"Summary\":\"" + summary
				+ "\",\"Title\":\"" + title + "\",\"CreateTime\":\"2024-05-01 10:00\",\"IsBossSend\":\"0\",\"OperUserId\":\"\","
				+ "\"BizType\":\"1\",\"TenantId\":\"t1\",\"StoreId\":\"s1\",\"SellerType\":\"0\",\"OperUserName\":\"\","
				+ "\"DetailId\":\"T1\",\"IsManager\":\"1\"}";
	}

	/**
	 * Application context used for preferences and broadcasts.
	 */
	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void chooseRoleOnFirstLaunch() throws Exception {
		loginGuideActivity guide = Robolectric.buildActivity(loginGuideActivity.class).setup().get();
		guide.findViewById(R.id.tv_login_guide_shangjia).performClick();
		// Choosing merchant opens a web page, and only the prefix of its URL is checked.
		Intent web = next(StoreWebActivity.class);
		assertTrue(web.getAction().startsWith("http://wap.merchant-portal.example/common/merchant"));

		guide.findViewById(R.id.tv_login_guide_store).performClick();
		// Choosing store finishes the guide. The landing screen it starts also finishes at once
		// and starts login.
		assertTrue(guide.isFinishing());
		Activity landing = Robolectric.buildActivity(LoginImageActivity.class, next(LoginImageActivity.class)).setup().get();
		assertTrue(landing.isFinishing());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(LoginActivity.class)).setup().get();
		assertNotNull(login.findViewById(R.id.login_account));

		// Next launch: the guide forwards straight to the login landing.
		loginGuideActivity again = Robolectric.buildActivity(loginGuideActivity.class).setup().get();
		assertTrue(again.isFinishing());
		assertNotNull(next(LoginImageActivity.class));
	}

	@Test
	public void launchChainWhenLoggedIn() throws Exception {
		signIn("1");
		// With the first-contact value set, the guide forwards straight to the landing screen.
		SharedPrefsUtil.putFirstContactValue(app, "true");
		Robolectric.buildActivity(loginGuideActivity.class).setup();
		Robolectric.buildActivity(LoginImageActivity.class, next(LoginImageActivity.class)).setup();
		Robolectric.buildActivity(LoadingActivity2.class, next(LoadingActivity2.class)).setup();
		// Advancing the main looper by 1300 ms runs the loading screen's delayed start of
		// TabActivity.
		ShadowLooper.idleMainLooper(1300, java.util.concurrent.TimeUnit.MILLISECONDS);
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, next(TabActivity.class)).setup().get();
		// Tabs A, B and C host Home, notices and settings.
		assertTrue(page(tab, "A") instanceof HomeMainActivity);
		assertTrue(page(tab, "B") instanceof NoticeMainActivity);
		assertTrue(page(tab, "C") instanceof SettingMainActivity);
	}

	@Test
	public void logIn() throws Exception {
		backend.reply("seller/login", ok(PERSON));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.login_account)).setText("13800000000");
		((TextView) login.findViewById(R.id.login_password)).setText("secret1");
		login.findViewById(R.id.login_login).performClick();
		until(login::isFinishing);

		JSONObject sent = backend.last("seller/login").params;
		assertEquals("13800000000", sent.getString("mobileno"));
		assertEquals("secret1", sent.getString("password"));
		// The device id sent equals the mobile number here, and the device type is 2.
		assertEquals("13800000000", sent.getString("logindeviceid"));
		assertEquals("2", sent.getString("logindevicetype"));
		assertEquals("u1", SharedPrefsUtil.getValue(app, KeyCode.SellerId, ""));
		assertEquals("张三", SharedPrefsUtil.getValue(app, KeyCode.SellerName, ""));
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.IsSetTradePassword, ""));
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.GatheringMethod, ""));
		assertEquals("13800000000", SharedPrefsUtil.getValue(app, KeyCode.UserName, ""));
		// UserPassword and LOGON_INSTANCE are stored as booleans, unlike the string values above.
		assertTrue(SharedPrefsUtil.getValue(app, KeyCode.UserPassword, false));
		assertTrue(SharedPrefsUtil.getValue(app, KeyCode.LOGON_INSTANCE, false));
		// The push alias recorded is the mobile number.
		assertEquals("13800000000", JPushInterface.getRecordedAlias());
		// After login the store picker is started.
		assertNotNull(next(StatusSelectNewActivity.class));
	}

	@Test
	public void registerWithSmsCode() throws Exception {
		backend.reply("common/getmobileverificationcode", ok("{}"));
		backend.reply("seller/register", ok("{}"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_register).performClick();
		RegisterPasswordActivity reg = Robolectric.buildActivity(RegisterPasswordActivity.class, next(RegisterPasswordActivity.class))
				.setup().get();
		((TextView) reg.findViewById(R.id.loginItem_account)).setText("13900000000");
		reg.findViewById(R.id.loginItem_checkBtn).performClick();
		until(() -> "验证已经发送".equals(toast()));
		// The code request is typed seller_register here. The reset flow sends seller_setpwd
		// instead.
		assertEquals("seller_register", backend.last("common/getmobileverificationcode").params.getString("typecode"));

		((TextView) reg.findViewById(R.id.loginItem_check)).setText("1234");
		((TextView) reg.findViewById(R.id.loginItem_password)).setText("pw1234");
		reg.findViewById(R.id.loginItem_login).performClick();
		until(() -> "注册成功".equals(toast()));
		JSONObject sent = backend.last("seller/register").params;
		assertEquals("13900000000", sent.getString("mobileno"));
		assertEquals("pw1234", sent.getString("password"));
		assertEquals("1234", sent.getString("vcode"));
		assertTrue(reg.isFinishing());
	}

	@Test
	public void resetForgottenPassword() throws Exception {
		backend.reply("common/getmobileverificationcode", ok("{}"));
		backend.reply("seller/resetpasswordbymobile", ok("{}"));
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_forget_psw).performClick();
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class, next(ForgetPasswordActivity.class))
				.setup().get();
		((TextView) reset.findViewById(R.id.loginItem_account)).setText("13900000000");
		reset.findViewById(R.id.loginItem_checkBtn).performClick();
		until(() -> "验证已经发送".equals(toast()));
		assertEquals("seller_setpwd", backend.last("common/getmobileverificationcode").params.getString("typecode"));

		((TextView) reset.findViewById(R.id.loginItem_check)).setText("5678");
		((TextView) reset.findViewById(R.id.loginItem_password)).setText("newpw1");
		reset.findViewById(R.id.loginItem_login).performClick();
		until(() -> "密码重置成功".equals(toast()));
		JSONObject sent = backend.last("seller/resetpasswordbymobile").params;
		assertEquals("newpw1", sent.getString("password"));
		assertEquals("5678", sent.getString("vcode"));
		// A successful reset starts the login screen.
		assertNotNull(next(LoginActivity.class));
	}

	@Test
	public void logOut() throws Exception {
		signIn("1");
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		Activity settings = page(tab, "C");
		settings.findViewById(R.id.setting_clicks_exit).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		// Confirming exit clears UserName (so the -1 default comes back) and StoreId, stops push,
		// clears the alias and opens login.
		pop.getContentView().findViewById(R.id.PopSetExit).performClick();

		assertEquals("-1", SharedPrefsUtil.getValue(app, KeyCode.UserName, "-1"));
		assertEquals("", SharedPrefsUtil.getValue(app, KeyCode.StoreId, ""));
		assertTrue(JPushInterface.isPushStopped(app));
		assertEquals("", JPushInterface.getRecordedAlias());
		assertNotNull(next(LoginActivity.class));
	}

	@Test
	public void forcedReLogin() throws Exception {
		signIn("1");
		// A raw reply with status code 900001 instead of the ok wrapper. It answers the summary
		// request made when the tab screen starts.
		backend.reply("store/today", "{\"status\":{\"code\":900001,\"msg\":\"请重新登录\"},\"data\":{}}");
		Robolectric.buildActivity(TabActivity.class).setup();
		until(() -> peek(SystemWicketActivity.class));
		SystemWicketActivity wicket = Robolectric.buildActivity(SystemWicketActivity.class, next(SystemWicketActivity.class))
				.setup().get();
		wicket.findViewById(R.id.tv_sw_submit).performClick();
		assertEquals("", SharedPrefsUtil.getValue(app, KeyCode.SellerId, ""));
		Intent login = next(LoginImageActivity.class);
		// The bitwise check requires FLAG_ACTIVITY_NEW_TASK whatever other flags are set.
		assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void pickStore() throws Exception {
		backend.reply("seller/getrolelistbystoreuser", ok(STORES));
		// SellerId is set directly with no signIn, and the picker must send it as sellerid.
		SharedPrefsUtil.putValue(app, KeyCode.SellerId, "u1");
		StatusSelectNewActivity picker = Robolectric.buildActivity(StatusSelectNewActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.store_listview);
		until(() -> list.getExpandableListAdapter() != null);
		assertEquals("u1", backend.last("seller/getrolelistbystoreuser").params.getString("sellerid"));
		android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
		assertEquals("好品商贸", ((TextView) a.getGroupView(0, true, null, list)).getText().toString());
		assertEquals(2, a.getChildrenCount(0));
		View second = a.getChildView(0, 1, true, null, list);
		assertEquals("二号店", ((TextView) second.findViewById(R.id.item_store_)).getText().toString());

		// With group 0 expanded at flat position 0, position 2 is its second child, store s2.
		list.performItemClick(second, 2, 0);
		assertEquals("s2", SharedPrefsUtil.getValue(app, KeyCode.StoreId, ""));
		assertEquals("二号店", SharedPrefsUtil.getValue(app, KeyCode.StoreName, ""));
		assertEquals("t1", SharedPrefsUtil.getValue(app, KeyCode.TenantId, ""));
		assertEquals("0", SharedPrefsUtil.getValue(app, KeyCode.IsManager, ""));
		assertEquals("好品商贸", SharedPrefsUtil.getValue(app, KeyCode.TenantName, ""));
		assertEquals(1, SharedPrefsUtil.getValue(app, KeyCode.LastInt, -1));
		// Picking a store starts the tab screen with Home on tab A.
		TabActivity tab = Robolectric.buildActivity(TabActivity.class, next(TabActivity.class)).setup().get();
		assertTrue(page(tab, "A") instanceof HomeMainActivity);
	}

	/** The older picker (nothing in the app starts it): a tapped store's own role and name are kept. */
	@Test
	public void pickStoreInOldPicker() throws Exception {
		signIn("0");
		backend.reply("agency/getrolelist", ok("[{\"TenantId\":\"t1\",\"TenantName\":\"好品商贸\",\"PayConfig\":{\"IsEnableWeChat\":\"1\","
				+ "\"IsEnableCash\":\"1\",\"IsEnableStorePos\":\"0\",\"IsEnableAliPay\":\"0\",\"IsEnableUnionPay\":\"0\",\"IsEnableSinaWeibo\":\"0\","
				+ "\"IsEnableCod\":\"1\"},\"StoreList\":[" + store("s1", "一号店", "1") + "," + store("s2", "二号店", "0") + "]}]"));
		StoreListActivity picker = Robolectric.buildActivity(StoreListActivity.class).setup().get();
		ExpandableListView list = (ExpandableListView) picker.findViewById(R.id.store_listview);
		until(() -> list.getExpandableListAdapter() != null);
		// Flat position 1 is the first child, s1, whose manager flag 1 must end up stored.
		list.performItemClick(list.getExpandableListAdapter().getChildView(0, 0, false, null, list), 1, 0);
		assertEquals("s1", SharedPrefsUtil.getValue(app, KeyCode.StoreId, ""));
		assertEquals("1", SharedPrefsUtil.getValue(app, KeyCode.IsManager, ""));
		assertEquals("一号店", SharedPrefsUtil.getValue(app, KeyCode.StoreName, ""));
	}

	@Test
	public void seeTodaysFigures() throws Exception {
		signIn("1");
		backend.reply("store/today", ok(TODAY));
		TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
		Activity home = page(tab, "A");
		View head = home.getWindow().getDecorView();
		TextView price = (TextView) head.findViewById(R.id.home_TotalPriceDay);
		// The figures load asynchronously, so the test waits on the price before reading the
		// others.
		until(() -> "1288.50".equals(price.getText().toString()));
		assertEquals("12", text(head, R.id.home_TotalCountDay));
		assertEquals("9", text(head, R.id.home_TotalCustomerCountDay));
		assertEquals("230", text(head, R.id.home_TotalCountMonth));
		assertEquals("31", text(head, R.id.tv_home_pager_visitor));
		// The request carries the store id stored by signIn.
		assertEquals("s1", backend.last("store/today").params.getString("storeid"));
	}

	@Test
	public void checkForUpdate() throws Exception {
		signIn("1");
		// Arbitrary bytes served as the package so that the saved file can be compared byte for
		// byte.
		byte[] apk = "APK-BYTES-0123456789".getBytes("UTF-8");
		// Port 0 lets the system pick a free port, which is read back when building the URL.
		HttpServer files = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		files.createContext("/app.apk", ex -> {
			// The length is known up front, so the response is sent with a fixed Content-Length.
			ex.sendResponseHeaders(200, apk.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(apk);
			}
		});
		files.start();
		try {
			// NeedUpdate 0 gives the up-to-date toast. NeedUpdate 1 with an AppUrl shows a dialog
			// whose confirm starts VersionUpdateService with that URL.
			backend.reply("common/appupdate", ok("{\"NeedUpdate\":\"0\",\"AppUrl\":\"\"}"));
			TabActivity tab = Robolectric.buildActivity(TabActivity.class).setup().get();
			Activity settings = page(tab, "C");
			settings.findViewById(R.id.version_updating).performClick();
			until(() -> "已是最新版本".equals(toast()));

			String url = "http://127.0.0.1:" + files.getAddress().getPort() + "/app.apk";
			backend.reply("common/appupdate", ok("{\"NeedUpdate\":\"1\",\"AppUrl\":\"" + url + "\"}"));
			settings.findViewById(R.id.version_updating).performClick();
			until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
			Dialog dialog = ShadowDialog.getLatestDialog();
			dialog.findViewById(R.id.tv_call_confire).performClick();
			Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(url, start.getStringExtra(VersionUpdateService.APK_URL));

			ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED); // the device's storage
			// Runs the service directly with no flags and start id 1, using the Intent the dialog
			// produced.
			Robolectric.buildService(VersionUpdateService.class, start).create().startCommand(0, 1);
			// After downloading, the service starts an implicit install Intent with no component,
			// which peek(null) finds.
			until(() -> peek(null));
			Intent install = next(null);
			assertEquals("application/vnd.android.package-archive", install.getType());
			File saved = new File(install.getData().getPath());
			// The saved file must hold exactly the bytes served.
			assertEquals("APK-BYTES-0123456789", new String(Files.readAllBytes(saved.toPath()), "UTF-8"));
		} finally {
			// Stopping with delay 0 in finally ends the server even when an assertion fails.
			files.stop(0);
		}
	}

	@Test
	public void readAndDeleteNotices() throws Exception {
		signIn("1");
		backend.reply("seller/getInformlist", ok(NOTICES));
		backend.reply("seller/deleteinformbyid", ok("{}"));
		ActivityController<TabActivity> main = Robolectric.buildActivity(TabActivity.class).setup();
		TabActivity tab = main.get();
		Activity notices = page(tab, "B");
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) notices.findViewById(R.id.pllrlv_notice_home))
				.getRefreshableView();
		// rows unwraps the adapter that the pull list wraps around its data, so a count of 2 means
		// the two notices.
		until(() -> rows(list).getCount() == 2);
		assertEquals("1", backend.last("seller/getInformlist").params.getString("biztype"));
		View row = rows(list).getView(0, null, list);
		assertEquals("新订单", text(row, R.id.tv_notice_cell_title));
		assertEquals("订单T1已支付", text(row, R.id.tv_notice_cell_summary));

		// The title's right button switches the notice list into delete mode, which is a static
		// flag.
		notices.findViewById(R.id.tv_title_right_button).performClick();
		assertTrue(NoticeMainActivity.isDeleteMode);
		notices.findViewById(R.id.tv_notice_all_select).performClick();
		notices.findViewById(R.id.tv_notice_delete).performClick();
		until(() -> "删除成功".equals(toast()));
		// Both notices are sent in one request, each with deletestate 1, and delete mode ends
		// afterwards.
		JSONArray informs = backend.last("seller/deleteinformbyid").params.getJSONArray("informs");
		assertEquals(2, informs.length());
		assertEquals("n1", informs.getJSONObject(0).getString("informid"));
		assertEquals("1", informs.getJSONObject(0).getString("deletestate"));
		assertFalse(NoticeMainActivity.isDeleteMode);

		// closing the main screen closes its pages, and a refresh broadcast then reloads nothing
		int sent = backend.requests().size();
		main.pause().stop().destroy();
		assertTrue(notices.isDestroyed());
		app.sendBroadcast(new Intent("NoticeBroad"));
		until(() -> true);
		assertEquals(sent, backend.requests().size());
	}

	@Test
	public void emptyMobileRefused() throws Exception {
		RegisterPasswordActivity reg = Robolectric.buildActivity(RegisterPasswordActivity.class).setup().get();
		reg.findViewById(R.id.loginItem_checkBtn).performClick();
		assertEquals("手机号码不能为空", toast());
		ForgetPasswordActivity reset = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
		reset.findViewById(R.id.loginItem_checkBtn).performClick();
		assertEquals("手机号码不能为空", toast());
		// Both screens refuse the empty number before sending anything.
		assertTrue(backend.requests().isEmpty());
	}

	// --- helpers ---

	private final java.util.List<Intent> started = new java.util.ArrayList<Intent>();

	private boolean is(Intent i, Class<?> c) {
		// A null class matches only Intents with no component. Otherwise class names must match
		// exactly.
		return c == null ? i.getComponent() == null : i.getComponent() != null && i.getComponent().getClassName().equals(c.getName());
	}

	/** Whether an activity of class c (null: an implicit intent) has been started and not yet taken. */
	private boolean peek(Class<?> c) {
		ShadowApplication sa = shadowOf(RuntimeEnvironment.getApplication());
		// getNextStartedActivity removes what it returns, so the whole queue is moved into
		// started. Otherwise Intents of other classes would be lost.
		for (Intent i; (i = sa.getNextStartedActivity()) != null;) {
			started.add(i);
		}
		for (Intent i : started) {
			if (is(i, c)) {
				return true;
			}
		}
		return false;
	}

	/** Takes the earliest started activity Intent of class c (null: an implicit intent). */
	private Intent next(Class<?> c) {
		peek(c);
		for (Intent i : started) {
			if (is(i, c)) {
				// Returns right after removing, so the loop never continues over the changed list.
				// Later Intents of the same class stay for later calls.
				started.remove(i);
				return i;
			}
		}
		return null;
	}

	private static Activity page(TabActivity tab, String id) throws Exception {
		// Reads the tab screen's private manager field, then looks up the page by its tab id A, B
		// or C.
		return ((LocalActivityManager) field(tab, "manager")).getActivity(id);
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only at the object's own class, so a field declared in a
		// superclass throws NoSuchFieldException.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	private static ListAdapter rows(ListView list) {
		ListAdapter a = list.getAdapter();
		// When the list has header or footer views its adapter is a HeaderViewListAdapter.
		// Unwrapping it makes counts and positions cover only the data rows.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
