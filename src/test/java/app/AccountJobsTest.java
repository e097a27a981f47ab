/*
 * Drives the account, clerk, agent, credit, settlement and settings screens under Robolectric and
 * checks what they show, the toasts they raise and the parameters they send. Each test first seeds
 * a signed-in user through signIn and registers a reply per endpoint with backend.reply, usually
 * before the action that sends that request. It then clicks or types, builds the screen that was
 * started with next, and pumps the main looper with until while replies arrive from worker
 * threads. Finally it reads backend.last to check the request a screen actually sent.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.syteza.lahm.Retail.store.R;
import com.syteza.lahm.Retail.store.enums.Server_API;

import home.TabActivity;
import clerk.StoreClerkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import setting.SettingChangePasswordActivity;
import setting.Setting_Settlement_Activity;
import setting.AboutFeedbackActivity;
import agency.Agency_List_Main;
import home.HomeMainActivity;
import indent.LoadImage;
import com.syteza.lahm.Retail.store.db.SharedPrefsUtil;
import com.syteza.lahm.Retail.store.lahm.util.KeyCode;
import com.syteza.lahm.Retail.store.model.mClientLocalData;
import com.syteza.lahm.Retail.store.base.Base;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import java.io.FileOutputStream;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class AccountJobsTest extends AppTest {

	/**
	 * Both backend.reply and backend.last are keyed by this endpoint string, so a reply and the
	 * later lookup of its request always agree.
	 */
	private static String api(Server_API a) {
		return a.getAPI();
	}

	/** The main screen as the store picker opens it; returns its tab activity by id (A, B, C). */
	private Activity tab(TabActivity main, String id) throws Exception {
		// Reads TabActivity's private manager field by reflection; renaming that field makes every
		// tab-based test fail here with NoSuchFieldException.
		java.lang.reflect.Field f = TabActivity.class.getDeclaredField("manager");
		f.setAccessible(true);
		Activity page = ((LocalActivityManager) f.get(main)).getActivity(id);
		// On a device Activity.attach gives a hosted page its parent; Robolectric's shadow keeps its own.
		shadowOf(page).setParent(main);
		return page;
	}

	private TabActivity main() throws Exception {
		return host().get();
	}

	private org.robolectric.android.controller.ActivityController<TabActivity> host() throws Exception {
		// Registered before setup so a version check sent while the main screen is created gets
		// NeedUpdate 0 with an empty download URL.
		backend.reply(api(Server_API.CHECK_VERSION_UPDATE), ok("{\"AppUrl\":\"\",\"NeedUpdate\":\"0\"}"));
		return Robolectric.buildActivity(TabActivity.class).setup();
	}

	/** The next screen the app started from this one (the modal loading spinner is skipped). */
	private static Intent started(Activity from) {
		Intent it;
		// Pops started intents in order, dropping any whose class ends in .LoadingActivity; for a
		// queue of LoadingActivity then X it returns X, and it returns null once the queue is
		// empty.
		do {
			it = shadowOf(from).getNextStartedActivity();
		} while (it != null && it.getComponent().getClassName().endsWith(".LoadingActivity"));
		return it;
	}

	private <T extends Activity> T next(Activity from) {
		// When nothing was started, build dereferences a null intent and the test fails with a
		// NullPointerException.
		return build(started(from));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Activity> T build(Intent it) {
		try {
			// The intent is passed on so extras and the action reach the new screen, and setup
			// runs it through create, start and resume before it is returned.
			return Robolectric.buildActivity((Class<T>) Class.forName(it.getComponent().getClassName()), it).setup().get();
		} catch (ClassNotFoundException e) {
			// Turns a started class that cannot be loaded into a test failure instead of a checked
			// exception.
			throw new AssertionError(e);
		}
	}

	/** The next screen once the app has started it (a reply may start it). */
	private <T extends Activity> T nextWhenStarted(Activity from) throws Exception {
		// A one-slot array lets the lambda keep the intent it popped, because started consumes
		// each intent it returns.
		Intent[] it = new Intent[1];
		until(() -> (it[0] = started(from)) != null);
		return build(it[0]);
	}

	private static String text(View root, int id) {
		// Throws ClassCastException if the id is not a TextView, and NullPointerException if the
		// id is absent under root.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searches from the decor view, so ids anywhere in the window are found, including
		// title-bar views.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The list's own adapter (without MListView/PullToRefresh headers). */
	private static Adapter rows(ListView list) {
		Adapter a = list.getAdapter();
		// With one header row and two items, getAdapter counts 3 and the wrapped adapter counts 2,
		// so counts here cover data rows only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private static View row(ListView list, int pos) {
		// Builds a fresh row without a recycled view, so the text read reflects the adapter's data
		// at call time.
		return rows(list).getView(pos, null, list);
	}

	private static String clerkJson(String id, String name) {
		// Only the id and the name vary; every clerk built here sits in group g1 with IsManager 0.
		return "{\"SellerId\":\"" + id + "\",\"SellerName\":\"" + name + "\",\"MobileNo\":\"13900000001\",\"IdCardNo\":\"110101199001010011\","
				+ "\"GroupId\":\"g1\",\"GroupName\":\"导购组\",\"StoreId\":\"s1\",\"CreateTime\":\"2016-05-01\",\"AvatarUrl\":\"\",\"IsManager\":\"0\","
				+ "\"ProvinceName\":\"北京市\",\"CityName\":\"北京市\",\"CountyName\":\"东城区\",\"Address\":\"人民路1号\"}";
	}

	/**
	 * A single group g1 whose PercentValet 5 appears as the valet-order percentage in
	 * viewClerksAndGroups.
	 */
	private static final String GROUPS = "[{\"GroupId\":\"g1\",\"GroupName\":\"导购组\",\"ClerkAmount\":\"2\",\"PercentValet\":\"5\",\"PercentShare\":\"3\",\"CreateTime\":\"2016-05-01\"}]";

	private StoreClerkActivity clerks() throws Exception {
		signIn("1");
		// Both replies are registered before HomeMainActivity is built, because the clerk screen
		// can request its lists as soon as it opens.
		backend.reply(api(Server_API.OMS_API_CLERK_LIST), ok("[" + clerkJson("c1", "王五") + "," + clerkJson("c2", "赵六") + "]"));
		backend.reply(api(Server_API.OMS_API_STORE_CLERKGROUPLIST), ok(GROUPS));
		HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		click(home, R.id.rec_clerk);
		StoreClerkActivity c = next(home);
		ListView list = (ListView) c.findViewById(R.id.lsv_store_clerk);
		// Returns only after both clerk rows have arrived, so callers start from a loaded list.
		until(() -> rows(list).getCount() == 2);
		return c;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		// performClick returns true only when a click listener ran, so a view without a listener
		// fails here instead of silently doing nothing.
		assertTrue(a.findViewById(id).performClick());
	}

	@Test
	public void changeLoginPassword() throws Exception {
		signIn("1");
		Activity settings = tab(main(), "C");
		click(settings, R.id.setting_clicks_psw);
		SettingChangePasswordActivity pw = next(settings);
		// With both fields empty the screen must refuse, and no reply is registered yet for the
		// change endpoint.
		click(pw, R.id.changePwdBt);
		assertEquals("旧密码不能为空", toast());
		backend.reply(api(Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID), ok("{}"));
		type(pw, R.id.oldpwdEditText, "old123");
		type(pw, R.id.newpwdEditText, "new456");
		click(pw, R.id.changePwdBt);
		// The screen finishes only after the registered reply reaches the main looper, hence the
		// wait.
		until(() -> pw.isFinishing());
		assertEquals("修改成功", toast());
		assertEquals("new456", backend.last(api(Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID)).params.getString("newpwd"));
		// u1 is the SellerId signIn stores, so the request carries the signed-in user.
		assertEquals("u1", backend.last(api(Server_API.OMS_API_CLERK_CHANGEPWD_BY_CLERKID)).params.getString("sellerid"));
	}

	@Test
	public void editMyProfile() throws Exception {
		signIn("1");
		TabActivity main = main();
		Activity settings = tab(main, "C");
		// Registered before the click because the edit screen asks for the profile while it is
		// being created.
		backend.reply(api(Server_API.OMS_API_CLERK_GET_BYID), ok("{\"SellerName\":\"张三\",\"Address\":\"人民路1号\",\"IdCardNo\":\"\","
				+ "\"ProvinceName\":\"北京市\",\"CityName\":\"北京市\",\"CountyName\":\"东城区\",\"ProvinceCode\":\"110000\",\"CityCode\":\"110100\",\"CountyCode\":\"110101\"}"));
		click(settings, R.id.setting_clicks_info);
		// The settings page has main as its parent, so its startActivityForResult is recorded on
		// main, with request code 1.
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(1, req.requestCode);
		Activity edit = Robolectric.buildActivity(setting.Setting_ModifyTheData_activity.class, req.intent).setup().get();
		// Waiting on the name proves the profile reply has been applied before the form is edited.
		until(() -> "张三".equals(text(edit, R.id.data_name)));
		assertEquals("东城区", text(edit, R.id.data_countrys));
		type(edit, R.id.data_name, "李四");
		backend.reply(api(Server_API.OMS_API_TENANT_UPDATE_INFO), ok("{}"));
		click(edit, R.id.SettingSave);
		until(edit::isFinishing);
		assertEquals("修改资料完成", toast());
		assertEquals("李四", backend.last(api(Server_API.OMS_API_TENANT_UPDATE_INFO)).params.getString("sellername"));
		// The county code comes from the loaded profile and must survive an edit that only touched
		// the name.
		assertEquals("110101", backend.last(api(Server_API.OMS_API_TENANT_UPDATE_INFO)).params.getString("countycode"));
		// Hands the edit screen's result to main, which must pass it to the settings tab for the
		// new name to appear there.
		shadowOf(main).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals("李四", text(settings, R.id.setting_name));
	}

	@Test
	@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
	public void changeMyAvatar() throws Exception {
		signIn("1");
		// The controller is kept so the main screen can be paused and resumed around the camera
		// result.
		org.robolectric.android.controller.ActivityController<TabActivity> host = host();
		TabActivity main = host.get();
		Activity settings = tab(main, "C");
		click(settings, R.id.setting_touxiang);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		assertTrue(pop.getContentView().findViewById(R.id.icon_TakePhoto).performClick());
		ShadowActivity.IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		// Only the request code is checked; no camera is launched, and results are handed back
		// through receiveResult.
		assertEquals(5004, req.requestCode);
		// no photo file: nothing is shown or sent
		new java.io.File(LoadImage.camera_path + LoadImage.camera_photo_name).delete();
		shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
		// the camera's photo, not square: the blurred copy must not run past the picture; 640 wide
		// already, so the resize has nothing to scale
		try (FileOutputStream out = new FileOutputStream(LoadImage.camera_path + LoadImage.camera_photo_name)) {
			Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		backend.reply(api(Server_API.OMS_API_TENANT_UPDATE_AVATAR), ok("{\"AvatarUrl\":\"http://127.0.0.1/a.jpg\"}"));
		// Pausing before the result and resuming after it follows the order Android uses when
		// returning from the camera.
		host.pause();
		shadowOf(main).receiveResult(req.intent, Activity.RESULT_OK, new Intent());
		host.resume();
		// The saved avatar URL in preferences shows the upload reply was handled, not only sent.
		until(() -> "http://127.0.0.1/a.jpg".equals(SharedPrefsUtil.getValue(settings, KeyCode.AvatarUrl, "")));
		assertTrue(backend.last(api(Server_API.OMS_API_TENANT_UPDATE_AVATAR)).params.getString("avatar").length() > 0);
		android.widget.ImageView avatar = (android.widget.ImageView) settings.findViewById(R.id.setting_touxiang);
		// The bitmap now shown on the settings tab must still be usable after any recycling of
		// earlier bitmaps.
		assertTrue(!((android.graphics.drawable.BitmapDrawable) avatar.getDrawable()).getBitmap().isRecycled());
	}

	@Test
	public void shareMyStore() throws Exception {
		signIn("1");
		// Put into preferences before HomeMainActivity is built so the share picks up this store
		// URL.
		SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), KeyCode.URLSTORE, "http://shop.example/s1");
		HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		click(home, R.id.tv_title_right_button);
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d instanceof home.HomeShapeDialog && d.isShowing());
		assertTrue(d.findViewById(R.id.tv_home_shape_weixin).performClick());
		// Tapping the share target must also close the dialog.
		assertTrue(!d.isShowing());
		// Reads the share controller's private content list by reflection; the last entry is the
		// share just made.
		List<?> shared = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "mController"), "mContents");
		Object last = shared.get(shared.size() - 1);
		// The title is the StoreName that signIn stores.
		assertEquals("一号店", ReflectionHelpers.getField(last, "mTitle"));
		assertEquals("http://shop.example/s1", ReflectionHelpers.getField(last, "mTargetUrl"));
	}

	@Test
	public void viewClerksAndGroups() throws Exception {
		StoreClerkActivity c = clerks();
		ListView list = (ListView) c.findViewById(R.id.lsv_store_clerk);
		assertEquals("王五", text(row(list, 0), R.id.tv_sc_name));
		assertEquals("导购组", text(row(list, 0), R.id.tv_sc_group));
		((android.widget.RadioButton) c.findViewById(R.id.rb_store_group)).setChecked(true);
		until(() -> rows(list).getCount() == 1);
		assertEquals("导购组", text(row(list, 0), R.id.tv_store_clerk_groupName));
		assertEquals("代客下单: 5%", text(row(list, 0), R.id.tv_store_group_Replace));
	}

	@Test
	public void addClerk() throws Exception {
		StoreClerkActivity c = clerks();
		backend.reply(api(Server_API.OMS_API_STORE_QRCODE_GET), ok("{\"StoreQrcode\":\"\",\"Timestamp\":\"1462000000\"}"));
		// A bind-status reply with IsEmpty 0 and a seller makes the add screen move on to that
		// clerk's info screen.
		backend.reply(api(Server_API.OMS_API_CLECK_BIND_STATUS), ok("{\"IsEmpty\":\"0\",\"Seller\":" + clerkJson("c9", "孙七") + "}"));
		click(c, R.id.iv_store_right_insert);
		Activity add = next(c);
		// The info screen starts only after a reply, so this waits instead of reading the next
		// intent at once.
		clerk.ClerkInfoActivity info = nextWhenStarted(add);
		// The timestamp from the QR reply must be forwarded in the bind-status request.
		assertEquals("1462000000", backend.last(api(Server_API.OMS_API_CLECK_BIND_STATUS)).params.getString("timestamp"));
		assertEquals("孙七", text(info, R.id.clerkname_textview));
		backend.reply(api(Server_API.OMS_API_CLERK_LIST), ok("[]"));
		until(() -> info.findViewById(R.id.agree_bt).getVisibility() == View.VISIBLE);
		// The group picker is opened only after the info screen's private value field is filled.
		until(() -> ReflectionHelpers.getField(info, "value") != null);
		click(info, R.id.rl_clerkinfo_group);
		// Confirming the picker selects group g1, the value later sent as groupid.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_loan_accomplish).performClick());
		backend.reply(api(Server_API.OMS_API_CLECK_BIND_APPLY), ok("{}"));
		click(info, R.id.agree_bt);
		until(info::isFinishing);
		assertEquals("加入门店成功", toast());
		assertEquals("c9", backend.last(api(Server_API.OMS_API_CLECK_BIND_APPLY)).params.getString("applysellerid"));
		assertEquals("g1", backend.last(api(Server_API.OMS_API_CLECK_BIND_APPLY)).params.getString("groupid"));
		// or invite by phone
		click(add, R.id.bt_addclerk);
		// The add screen is still open after the first clerk joined, so the phone invite starts
		// from it.
		Activity byPhone = next(add);
		type(byPhone, R.id.Agency_Phone_Phone, "13900000002");
		backend.reply(api(Server_API.OMS_API_STORE_CLERKINVITE), ok("{}"));
		click(byPhone, R.id.Agency_Phone_Send);
		until(() -> "发送成功".equals(toast()));
		assertEquals("13900000002", backend.last(api(Server_API.OMS_API_STORE_CLERKINVITE)).params.getString("mobile"));
	}

	@Test
	public void manageClerkGroups() throws Exception {
		StoreClerkActivity c = clerks();
		ListView list = (ListView) c.findViewById(R.id.lsv_store_clerk);
		((android.widget.RadioButton) c.findViewById(R.id.rb_store_group)).setChecked(true);
		until(() -> rows(list).getCount() == 1);
		click(c, R.id.iv_store_right_insert);
		Activity add = next(c);
		type(add, R.id.ed_sh_group_name, "收银组");
		type(add, R.id.ed_sh_group_Replace, "100");
		type(add, R.id.ed_sh_group_Share, "2");
		click(add, R.id.tv_title_right_button);
		assertEquals("请输入正确的数据", toast());
		type(add, R.id.ed_sh_group_Replace, "4");
		backend.reply(api(Server_API.OMS_API_STORE_CLERKGROUPSAVE), ok("{}"));
		click(add, R.id.tv_title_right_button);
		until(add::isFinishing);
		assertEquals("操作成功", toast());
		assertEquals("收银组", backend.last(api(Server_API.OMS_API_STORE_CLERKGROUPSAVE)).params.getString("groupname"));
		// A new group is sent with groupid 0; the delete below sends the existing group's id.
		assertEquals("0", backend.last(api(Server_API.OMS_API_STORE_CLERKGROUPSAVE)).params.getString("groupid"));
		// Position 1 is the first data row, position 0 being the list header that rows unwraps.
		shadowOf(list).performItemClick(1);
		Activity edit = next(c);
		// The form opens filled with the existing group, so the same screen serves adding and
		// editing.
		assertEquals("导购组", ((EditText) edit.findViewById(R.id.ed_sh_group_name)).getText().toString());
		backend.reply(api(Server_API.OMS_API_STORE_CLERKGROUPDEL), ok("{}"));
		click(edit, R.id.lin_store_handle_flag);
		until(edit::isFinishing);
		assertEquals("g1", backend.last(api(Server_API.OMS_API_STORE_CLERKGROUPDEL)).params.getString("groupid"));
	}

	@Test
	public void manageOneClerk() throws Exception {
		StoreClerkActivity c = clerks();
		backend.reply(api(Server_API.OMS_API_STORE_GETCLERKBYID), ok("{\"Id\":\"9\",\"SellerId\":\"c1\",\"StoreId\":\"s1\",\"IsManager\":\"0\",\"TenantId\":\"t1\","
				+ "\"IsAbolish\":\"0\",\"JoinTime\":\"2016-05-01\",\"CashLimit\":\"100\",\"IsEnableCashLimit\":\"1\",\"GroupId\":\"g1\",\"SellerName\":\"王五\","
				+ "\"MobileNo\":\"13900000001\",\"ProvinceName\":\"北京市\",\"CityName\":\"北京市\",\"CountyName\":\"东城区\",\"Address\":\"人民路1号\","
				+ "\"GroupName\":\"导购组\",\"ManagerCashLimit\":\"1000\"}"));
		// Position 1 opens the first clerk, c1, past the header row.
		shadowOf((ListView) c.findViewById(R.id.lsv_store_clerk)).performItemClick(1);
		Activity d = next(c);
		assertEquals("王五", text(d, R.id.tv_scd_name));
		// The cash limit shown comes from the clerk detail reply, hence the wait.
		until(() -> "100".equals(text(d, R.id.tv_scd_yu_e)));
		click(d, R.id.rl_store_clerk_detail_money);
		Dialog top = ShadowDialog.getLatestDialog();
		((EditText) top.findViewById(R.id.ed_dialog_scd)).setText("12.5");
		top.findViewById(R.id.tv_call_confire).performClick();
		// 12.5 is refused with the must-be-above-zero message; 50 is accepted.
		assertEquals("充值金额必须大于0", toast());
		((EditText) top.findViewById(R.id.ed_dialog_scd)).setText("50");
		backend.reply(api(Server_API.OMS_API_STORE_UPDATECLERKCASHLIMIT), ok("{}"));
		assertTrue(top.findViewById(R.id.tv_call_confire).performClick());
		until(() -> "操作成功".equals(toast()));
		assertEquals("50", backend.last(api(Server_API.OMS_API_STORE_UPDATECLERKCASHLIMIT)).params.getString("money"));
		// the top-up does not ask to close the credit
		assertTrue(ShadowDialog.getLatestDialog() == top);
		// On this screen changePwdBt starts a dismissal, which waits on a confirmation dialog.
		click(d, R.id.changePwdBt);
		backend.reply(api(Server_API.OMS_API_CLECK_BIND_DIMISSION), ok("{}"));
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		until(d::isFinishing);
		assertEquals("离职成功", toast());
		assertEquals("c1", backend.last(api(Server_API.OMS_API_CLECK_BIND_DIMISSION)).params.getString("applysellerid"));
	}

	private static final String AGENT = "{\"SellerId\":\"a1\",\"SellerName\":\"钱八\",\"MobileNo\":\"13700000000\",\"IdCardNo\":\"1\",\"ProvinceName\":\"北京市\","
			+ "\"CityName\":\"北京市\",\"CountyName\":\"东城区\",\"Address\":\"人民路1号\"}";

	@Test
	public void manageMyAgents() throws Exception {
		signIn("1");
		backend.reply(api(Server_API.OMS_API_Seller_GetAgencyByDealerId), ok("[" + AGENT + "]"));
		Agency_List_Main a = Robolectric.buildActivity(Agency_List_Main.class).setup().get();
		// Waits for the request, the pull-to-refresh view and one loaded row before touching the
		// list.
		until(() -> backend.last(api(Server_API.OMS_API_Seller_GetAgencyByDealerId)) != null && a.findViewById(R.id.agency_Listview) != null
				&& rows(((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.agency_Listview)).getRefreshableView()).getCount() == 1);
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) a.findViewById(R.id.agency_Listview)).getRefreshableView();
		shadowOf(list).performItemClick(1);
		Activity info = next(a);
		assertEquals("钱八", text(info, R.id.Agency_Info_Name));
		assertEquals("13700000000", text(info, R.id.Agency_Info_LinkPhone));
		backend.reply(api(Server_API.OMS_API_TRADE_LIST_WARES_NEWS), ok("[]"));
		click(info, R.id.Agency_Info_SellTrade);
		// The trade list must be built for its request to be sent, even though the screen itself
		// is not checked.
		next(info);
		until(() -> backend.last(api(Server_API.OMS_API_TRADE_LIST_WARES_NEWS)) != null);
		// The agent's SellerId is sent as clerkid.
		assertEquals("a1", backend.last(api(Server_API.OMS_API_TRADE_LIST_WARES_NEWS)).params.getString("clerkid"));
	}

	@Test
	public void recruitAgent() throws Exception {
		signIn("1");
		// Seller type 2 is set after signIn, and Base.LocalUser is rebuilt so it reads the changed
		// preference.
		SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), KeyCode.SellerType, "2");
		Base.LocalUser = new mClientLocalData(RuntimeEnvironment.getApplication());
		backend.reply(api(Server_API.OMS_API_Seller_GetAgencyByDealerId), ok("[]"));
		backend.reply(api(Server_API.OMS_API_Dealer_GetQrCode), ok("{\"DealerQrcode\":\"\",\"Timestamp\":\"77\",\"InviteCode\":\"ABC123\"}"));
		backend.reply(api(Server_API.OMS_API_Dealer_ScanningApply), ok("{\"IsEmpty\":\"0\",\"Seller\":" + AGENT + "}"));
		Agency_List_Main a = Robolectric.buildActivity(Agency_List_Main.class).setup().get();
		click(a, R.id.title_addbt);
		Activity add = next(a);
		// The join screen opens only after the scanning-apply reply, hence nextWhenStarted.
		Activity join = nextWhenStarted(add);
		assertEquals("ABC123", text(add, R.id.Agency_QRcode_InviteCode));
		// The QR reply's Timestamp 77 must reach the scanning-apply request.
		assertEquals("77", backend.last(api(Server_API.OMS_API_Dealer_ScanningApply)).params.getString("timestamp"));
		backend.reply(api(Server_API.OMS_API_Dealer_JoinAgency), ok("{}"));
		click(join, R.id.Agency_Join_Confir);
		until(() -> "审核完成".equals(toast()));
		assertEquals("a1", backend.last(api(Server_API.OMS_API_Dealer_JoinAgency)).params.getString("applysellerid"));
		// dealerid is the signed-in SellerId u1.
		assertEquals("u1", backend.last(api(Server_API.OMS_API_Dealer_JoinAgency)).params.getString("dealerid"));
	}

	private Activity credit() throws Exception {
		signIn("1");
		backend.reply(api(Server_API.OMS_API_TENANT_GETCASHLIMITITBYSELLERTYPE), ok("{\"CashLimit\":\"500.00\"}"));
		HomeMainActivity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		click(home, R.id.home_item_limit);
		Activity credit = next(home);
		// Returns only once the credit reply has been shown, so every caller starts from a loaded
		// screen.
		until(() -> "500.00".equals(text(credit, R.id.TradeCredit_Credit)));
		return credit;
	}

	@Test
	public void tradeCreditAndUsageLog() throws Exception {
		Activity credit = credit();
		backend.reply(api(Server_API.OMS_API_STORE_GETCLERKLIMITCHANGELIST), ok("[{\"ClerkId\":\"u1\",\"OperName\":\"店长\",\"OperId\":\"m1\",\"Money\":\"50\","
				+ "\"OperObjName\":\"张三\",\"ChangeType\":\"1\",\"OperObjId\":\"u1\",\"SerialNumber\":\"SN001\",\"TradeId\":\"0\",\"TenantId\":\"t1\","
				+ "\"StoreId\":\"s1\",\"TimeCreate\":\"2016-05-02\",\"Id\":\"1\",\"CashReserve\":\"550\",\"ActionObjectTitle\":\"充值\",\"ActionObjectName\":\"张三\"}]"));
		click(credit, R.id.TradeCredit_Use_clicks);
		Activity log = next(credit);
		// The usage log asks for the signed-in user's changes as soon as it opens.
		assertEquals("u1", backend.last(api(Server_API.OMS_API_STORE_GETCLERKLIMITCHANGELIST)).params.getString("clerkid"));
		ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) log.findViewById(R.id.common_listView)).getRefreshableView();
		until(() -> rows(list).getCount() == 1);
		assertEquals("SN001", text(row(list, 0), R.id.EarnDe_num));
		shadowOf(list).performItemClick(1);
		assertTrue(next(log) instanceof setting.TradeCredit_UseDetail_Activity);
		backend.reply(api(Server_API.OMS_API_TENANT_GETCASHLIMITIT), ok("{\"clerk\":[{\"TenantId\":\"t1\",\"TenantName\":\"好品商贸\","
				+ "\"StoreList\":[{\"CashLimit\":\"300\",\"StoreName\":\"一号店\",\"StoreId\":\"s1\"}]}]}"));
		click(credit, R.id.TradeCredit_Credit_clicks);
		Activity detail = next(credit);
		ListView dl = (ListView) detail.findViewById(R.id.settlement_ListView);
		until(() -> rows(dl).getCount() == 1);
		// A CashLimit of 300 is shown with a currency sign and no decimals.
		assertEquals("￥300", text(row(dl, 0), R.id.TradeCredit_Surplus_CashLimit));
		// The row joins the store name with the role text.
		assertEquals("一号店 -- 店员", text(row(dl, 0), R.id.TradeCredit_Surplus_Type));
	}

	@Test
	public void setOrChangeTradePassword() throws Exception {
		Activity credit = credit();
		click(credit, R.id.TradeCredit_PassWord_clicks);
		Activity pw = next(credit);
		backend.reply(api(Server_API.OMS_API_COMFIRM_ORIGINALPASSWORD), ok("{}"));
		// Six typed digits submit without any click; the prompt then switches to setting the new
		// password.
		type(pw, R.id.tp_edittext, "123456");
		until(() -> text(pw, R.id.tp_textview).startsWith("设置交易密码"));
		assertEquals("123456", backend.last(api(Server_API.OMS_API_COMFIRM_ORIGINALPASSWORD)).params.getString("password"));
		backend.reply(api(Server_API.OMS_API_TENANT_SetTradePassword), ok("{}"));
		type(pw, R.id.tp_edittext, "654321");
		until(pw::isFinishing);
		assertEquals("设置成功", toast());
		// The old password sent is the one confirmed in the first step.
		assertEquals("123456", backend.last(api(Server_API.OMS_API_TENANT_SetTradePassword)).params.getString("oldpassword"));
		assertEquals("654321", backend.last(api(Server_API.OMS_API_TENANT_SetTradePassword)).params.getString("newpassword"));
		// the first password is asked twice, a different repeat refused
		SharedPrefsUtil.putValue(credit, KeyCode.IsSetTradePassword, "0");
		click(credit, R.id.TradeCredit_PassWord_clicks);
		Activity first = next(credit);
		// With no password set, the first entry is asked again to be confirmed instead of being
		// checked against the server.
		type(first, R.id.tp_edittext, "111111");
		assertTrue(text(first, R.id.tp_textview).startsWith("重新确认交易密码"));
		type(first, R.id.tp_edittext, "222222");
		assertEquals("与第一次输入的密码不一样,请重新输入", toast());
		type(first, R.id.tp_edittext, "111111");
		until(first::isFinishing);
		// With no earlier password, oldpassword is sent as the empty string.
		assertEquals("", backend.last(api(Server_API.OMS_API_TENANT_SetTradePassword)).params.getString("oldpassword"));
		// The flag flips to 1 after success, so the next visit asks for the current password
		// first.
		assertEquals("1", SharedPrefsUtil.getValue(credit, KeyCode.IsSetTradePassword, ""));
	}

	@Test
	public void settleCommissionAndWithdraw() throws Exception {
		signIn("1");
		backend.reply(api(Server_API.OMS_API_TENANT_GETBROKERAGE_BYTENANTLD), ok("{\"Brokerage\":\"120.50\",\"BrokerageCongeal\":\"20\"}"));
		Activity s = Robolectric.buildActivity(Setting_Settlement_Activity.class).setup().get();
		// The total and the frozen amount are both shown with a currency sign.
		until(() -> "￥120.50".equals(text(s, R.id.Settle_MoneySum)));
		assertEquals("￥20", text(s, R.id.Settle_MoneyCongeal));
		backend.reply(api(Server_API.OMS_API_TENANT_GETBROKERAGE), ok("[{\"Brokerage\":\"120.50\",\"BrokerageExtractLimit\":\"100\",\"TenantId\":\"t1\",\"TenantName\":\"好品商贸\"}]"));
		click(s, R.id.Settle_MoneySum_clicks);
		ShadowActivity.IntentForResult req = shadowOf(s).getNextStartedActivityForResult();
		// The tenant id travels as the intent action, not as an extra.
		assertEquals("t1", req.intent.getAction());
		Activity tract = Robolectric.buildActivity(setting.Settlement_Tract_activity.class, req.intent).setup().get();
		ListView list = (ListView) tract.findViewById(R.id.settlement_tract_ListView);
		until(() -> rows(list).getCount() == 1);
		assertEquals("好品商贸", text(row(list, 0), R.id.settle_item_tenantName));
		click(tract, R.id.settlement_tract_Apply);
		// Applying with no amount is refused before the withdrawal reply is registered.
		assertEquals("请输入提现金额", toast());
		type(tract, R.id.settlement_tract_Money, "80");
		backend.reply(api(Server_API.OMS_API_TENANT_BROKERAGEEXTRACTAPPLY), ok("{}"));
		click(tract, R.id.settlement_tract_Apply);
		until(tract::isFinishing);
		assertEquals("提现申请已提交", toast());
		// The result code tells the settlement screen that a withdrawal was submitted.
		assertEquals(Setting_Settlement_Activity.bCode, shadowOf(tract).getResultCode());
		assertEquals("80", backend.last(api(Server_API.OMS_API_TENANT_BROKERAGEEXTRACTAPPLY)).params.getString("money"));
	}

	@Test
	public void aboutUsAndFeedback() throws Exception {
		signIn("1");
		Activity settings = tab(main(), "C");
		click(settings, R.id.setting_clicks_aboutus);
		Activity about = next(settings);
		click(about, R.id.rl_about_zuishidai);
		assertTrue(next(about) instanceof setting.AboutZsd);
		click(about, R.id.rl_about_feedback);
		// Read directly, without next, so the web screen is only checked and not built.
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals("stores.StoreWebActivity", web.getComponent().getClassName());
		assertTrue(web.getAction().startsWith("http"));
		Activity fb = Robolectric.buildActivity(AboutFeedbackActivity.class).setup().get();
		click(fb, R.id.tv_about_feedback);
		assertEquals("请输入内容", toast());
		type(fb, R.id.ed_about_feedback, "很好用");
		backend.reply(api(Server_API.OMS_API_COMMON_ADDFEDDBACK), ok("{}"));
		click(fb, R.id.tv_about_feedback);
		until(() -> "感谢您宝贵的意见".equals(toast()));
		assertEquals("很好用", backend.last(api(Server_API.OMS_API_COMMON_ADDFEDDBACK)).params.getString("content"));
	}

	@Test
	public void tradePasswordResetBySmsRefusesMismatch() throws Exception {
		Activity credit = credit();
		click(credit, R.id.TradeCredit_PassWord_clicks);
		Activity pw = next(credit);
		click(pw, R.id.tp_forgetPsw);
		backend.reply(api(Server_API.OMS_API_COMFIRM_CheckTradePasswordSecurityCode), ok("{}"));
		// In the reset flow the first six digits are the SMS code, sent later as vcode.
		type(pw, R.id.tp_edittext, "888888");
		until(() -> text(pw, R.id.tp_textview).startsWith("设置交易密码"));
		type(pw, R.id.tp_edittext, "111111");
		type(pw, R.id.tp_edittext, "222222");
		assertEquals("与第一次输入的密码不一样,请重新输入", toast());
		backend.reply(api(Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile), ok("{}"));
		type(pw, R.id.tp_edittext, "111111");
		until(pw::isFinishing);
		assertEquals("111111", backend.last(api(Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile)).params.getString("password"));
		assertEquals("888888", backend.last(api(Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile)).params.getString("vcode"));
		// The mobile number is the UserName that signIn stores.
		assertEquals("13800000000", backend.last(api(Server_API.OMS_API_COMFIRM_ResetTradePasswordByMobile)).params.getString("mobileno"));
	}
}
