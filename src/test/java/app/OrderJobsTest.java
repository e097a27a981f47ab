/*
 * Exercises the order list and order detail screens. Trades built by trade are served as list
 * replies, the list is opened from the home screen's order tile, and rows lead to detail,
 * shipping, logistics and address screens. Replies are queued with backend.reply before the action
 * that fetches them, and sent reads back the parameters of the last request to a path. Started
 * screens are taken off the starting activity's queue with next or nextForResult and built with
 * start, and their results travel back through receiveResult. Each case picks its path through the
 * TradeState, PaymentMethod and ReceiveMethod values it passes to trade.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.syteza.lahm.Retail.store.R;
import com.syteza.oms.pos.view.TitleView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import home.HomeMainActivity;
import scan.ScanDimensionalCode;
import trade.FragmentTradeView;
import trade.SelectAdress;
import trade.StartDeliveryActivity;
import trade.TradeDetailActivity;
import trade.TradeLogisticsActivity;
import trade.TradeViewMainActivity;
import trade.TradeViewNewActivity;

public class OrderJobsTest extends AppTest {
	/**
	 * Paths for the list fetch, the single-trade fetch, and the send used for both shipping and
	 * pick-up.
	 */
	private static final String LIST = "trade/storegettradelist", DETAIL = "trade/getbyid", SEND = "trade/storesend";

	/** A trade with every key the list and detail parsers read. */
	private static String trade(String id, String state, String pay, String receive) throws Exception {
		JSONObject t = new JSONObject();
		// Each optional key is first set to an empty string so the parsers find it present. The
		// fixed values below then override their own keys.
		for (String k : ("MemberNickName ZipCode StoreName FeeReduceTitle PromoId RemarkBuyer RemarkSeller ParentId TradePayNo "
				+ "SellerName ExceptionType ExceptionExplain ServiceSellerId WeixinPayQrCode ProvinceCode "
				+ "CityCode CityName CountyName StoreId TenantId IsAsterisk IsException").split(" ")) {
			t.put(k, "");
		}
		// Key and value pairs, read two at a time by the loop below, so the array length must stay
		// even. The fees give 20 for goods, 5 freight and 25 final.
		String[] kv = { "TradeId", id, "TradeState", state, "PaymentMethod", pay, "ReceiveMethod", receive, "FeeTotal", "20",
				"FeeFinal", "25", "FeeFreight", "5", "FeeReduce", "0", "GoodsAmount", "2", "MemberId", "m1", "ConsigneeName", "李四",
				"ConsigneeAddress", "路1号", "ConsigneePhone", "139", "ProvinceName", "广东", "CountyCode", "440303", "TimeCreate", "05-01",
				"DetailAddress", "广东深圳", "ExpressName", "顺丰", "ExpressNumber", "SF001", "SellerId", "u1", "SellerType", "0" };
		for (int i = 0; i < kv.length; i += 2) {
			t.put(kv[i], kv[i + 1]);
		}
		// One goods line of 2 units of g1 at 10, in line with FeeTotal 20 and GoodsAmount 2.
		return t.put("GoodsList", new JSONArray().put(new JSONObject("{\"DetailId\":\"\",\"TradeId\":\"\",\"GoodsId\":\"g1\","
				+ "\"GoodsName\":\"矿泉水\",\"GoodsPicture\":\"\",\"PriceFinal\":\"10\",\"Amount\":\"2\",\"IsCombo\":\"0\",\"DetailState\":\"\"}"))).toString();
	}

	/** The order list, opened from Home's "rec_trade" tile, showing the given trades. */
	private TradeViewNewActivity orderList(String... trades) throws Exception {
		// Home's store/today fetch is answered too. The list reply joins the given trades into one
		// JSON array.
		backend.reply("store/today", ok("{}"));
		backend.reply(LIST, ok("[" + String.join(",", trades) + "]"));
		Activity home = Robolectric.buildActivity(HomeMainActivity.class).setup().get();
		home.findViewById(R.id.rec_trade).performClick();
		// The list screen is built from the Intent Home started, so it gets that Intent's action
		// and extras.
		TradeViewNewActivity list = start(TradeViewNewActivity.class, next(home, TradeViewNewActivity.class));
		// Ready when the adapter holds one row per trade and at least two requests were recorded.
		until(() -> rows(list).getCount() == trades.length && backend.requests().size() >= 2);
		return list;
	}

	static <T extends Activity> T start(Class<T> screen, Intent open) {
		return Robolectric.buildActivity(screen, open).setup().get();
	}

	/** The screen started with the plain Intent its callers build. */
	static <T extends Activity> T start(Class<T> screen) {
		return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	private void toastIs(String text) throws InterruptedException {
		until(() -> text.equals(toast()));
	}

	static Intent nextForResult(Activity a, Class<?> screen) {
		// Reads the for-result queue, which next does not see. The next Intent must be of the
		// expected class or the test fails.
		Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	static Intent next(Activity a, Class<?> screen) {
		// Nothing is skipped: the very next started Intent must be the expected screen.
		Intent i = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), i.getComponent().getClassName());
		return i;
	}

	private static ListView listView(Activity a) {
		// The pull-to-refresh wrapper holds the real ListView.
		return ((PullToRefreshListView) a.findViewById(R.id.indent_ListView)).getRefreshableView();
	}

	/** The rows (the list wraps the adapter with its pull header and footer). */
	private static Adapter rows(Activity a) {
		return ((HeaderViewListAdapter) listView(a).getAdapter()).getWrappedAdapter();
	}

	private static View row(Activity list, int id) {
		// Builds a fresh view for the first trade, with no convert view, and finds the control in
		// it. Its click listeners are the ones the adapter sets for row 0.
		return rows(list).getView(0, null, listView(list)).findViewById(id);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Searching the decor view also finds views outside the content area, such as the title
		// bar.
		return text(a.getWindow().getDecorView(), id);
	}

	/** The order detail opened from the list row's "detail" button. */
	private TradeDetailActivity detail(String trade) throws Exception {
		TradeViewNewActivity list = orderList(trade);
		// The row's detail button starts the detail screen with the trade id as the Intent action.
		row(list, R.id.item_indent_detailBtn).performClick();
		Intent open = next(list, TradeDetailActivity.class);
		assertEquals(new JSONObject(trade).getString("TradeId"), open.getAction());
		// Queued after the click but before start, because the detail screen fetches the trade
		// only when it is built.
		backend.reply(DETAIL, ok(trade));
		TradeDetailActivity d = start(TradeDetailActivity.class, open);
		// A non-empty state label shows that the fetched trade was displayed.
		until(() -> text(d, R.id.trade_detail_state).length() > 0);
		return d;
	}

	private static View popup() {
		// Robolectric records the latest popup window shown in the app, and its content view holds
		// the popup's controls.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	private static View dialog(int id) {
		// Controls of the most recent dialog, such as the filter, confirm and wheel dialogs.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	private JSONObject sent(String path) {
		return backend.last(path).params;
	}

	@Test
	public void listSearchAndFilterOrders() throws Exception {
		TradeViewNewActivity list = orderList(trade("T1", "0", "1", "0"), trade("T2", "1", "6", "2"));
		View row = rows(list).getView(1, null, listView(list));
		assertEquals("订单号: T2", text(row, R.id.item_indent_TradeId));
		assertEquals("矿泉水", text(row, R.id.item_indent_GoodsName));
		// The first list fetch sends an empty state.
		assertEquals("", sent(LIST).getString("state"));

		GridView tabs = (GridView) list.findViewById(R.id.dishtype);
		// The normal tab set has seven entries, and position 2 filters on state 1.
		assertEquals(7, tabs.getAdapter().getCount());
		shadowOf(tabs).performItemClick(2); // 待发货
		until(() -> "1".equals(sent(LIST).optString("state")));

		list.findViewById(R.id.iv_search).performClick();
		// Searching with an empty box only shows a toast.
		assertEquals("搜索内容不能为空", toast());
		((EditText) list.findViewById(R.id.et_search)).setText("T2");
		list.findViewById(R.id.iv_search).performClick();
		until(() -> "T2".equals(sent(LIST).optString("findkey")));

		list.findViewById(R.id.iv_title_right_button).performClick(); // filter dialog
		dialog(R.id.tv_id_payment_delivery).performClick();
		dialog(R.id.tv_indent_dialog_confirm).performClick();
		// The payment filter sends paymentmethod 6, retitles the screen and swaps to a tab set of
		// six.
		until(() -> "6".equals(sent(LIST).optString("paymentmethod")));
		assertEquals("货到付款", ((TitleView) list.findViewById(R.id.tiv_indent)).mTitleTV.getText().toString());
		assertEquals(6, tabs.getAdapter().getCount()); // the cash-on-delivery tab set

		// In the six-tab set, position 2 maps to state 2, not to the 1 it meant in the seven-tab
		// set.
		shadowOf(tabs).performItemClick(2); // 已发货
		until(() -> "2".equals(sent(LIST).optString("state")));
		list.findViewById(R.id.iv_title_right_button).performClick();
		dialog(R.id.tv_id_carriage_express).performClick();
		dialog(R.id.tv_indent_dialog_confirm).performClick(); // the tabs start over at 全部, and so does the list
		// The express filter is sent as receivemethod 0.
		until(() -> "0".equals(sent(LIST).optString("receivemethod")));
		assertEquals("", sent(LIST).getString("state"));
	}

	@Test
	public void viewOrderDetail() throws Exception {
		TradeViewNewActivity list = orderList(trade("T1", "2", "1", "0"));
		// ListView positions count the pull header, so the first trade is at
		// getHeaderViewsCount().
		shadowOf(listView(list)).performItemClick(listView(list).getHeaderViewsCount());
		Intent open = next(list, TradeDetailActivity.class);
		assertEquals("T1", open.getAction());
		backend.reply(DETAIL, ok(trade("T1", "2", "1", "0")));
		TradeDetailActivity d = start(TradeDetailActivity.class, open);
		ExpandableListView goods = (ExpandableListView) d.findViewById(R.id.tradeDetail_listview);
		// The goods adapter is set once the detail reply has been parsed.
		until(() -> goods.getExpandableListAdapter() != null);
		assertEquals("T1", sent(DETAIL).getString("tradeid"));
		// Trade state 2 is shown as waiting for the buyer to sign for it.
		assertEquals("等待买家签收", text(d, R.id.trade_detail_state));
		assertEquals("李四", text(d, R.id.trade_detail_name));
		// The address line is DetailAddress behind a fixed label.
		assertEquals("收货地址: 广东深圳", text(d, R.id.trade_detail_address));
		ExpandableListAdapter groups = goods.getExpandableListAdapter();
		// One trade line gives one group with one child.
		assertEquals(1, groups.getGroupCount());
		assertEquals(1, groups.getChildrenCount(0));
	}

	@Test
	public void closeOrder() throws Exception {
		TradeDetailActivity d = detail(trade("T1", "0", "1", "0"));
		// Close is pressed first. Its replies only have to be queued before the reason is
		// confirmed, since that sends trade/closetrade and refetches the trade.
		d.findViewById(R.id.tradeDetail_close).performClick();
		backend.reply("trade/closetrade", ok("{}"));
		// The refetched trade comes back in state 4, which the detail shows as closed.
		backend.reply(DETAIL, ok(trade("T1", "4", "1", "0")));
		popup().findViewById(R.id.wv_close).performClick(); // the first reason on the wheel
		until(() -> "交易已关闭".equals(toast()) && "已关闭订单".equals(text(d, R.id.trade_detail_state)));
		// Confirming on the wheel's first reason sends closereason 1.
		assertEquals(1, sent("trade/closetrade").getInt("closereason"));
		// A closed trade's action area is hidden.
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout).getVisibility());
	}

	@Test
	public void verifyPickupCode() throws Exception {
		TradeDetailActivity d = detail(trade("T1", "1", "1", "1"));
		// State 1 with receive method 1 is shown as awaiting pick-up.
		assertEquals("等待提货", text(d, R.id.trade_detail_state));
		d.findViewById(R.id.tradeDetail_stock).performClick();
		View pop = popup();
		((EditText) pop.findViewById(R.id.pickup_EditText)).setText("A1B2C");
		// The confirm button turns on only at six characters; five keeps it off.
		assertTrue(!pop.findViewById(R.id.pickup_Certain).isEnabled());
		((EditText) pop.findViewById(R.id.pickup_EditText)).setText("A1B2C3");
		assertTrue(pop.findViewById(R.id.pickup_Certain).isEnabled());
		backend.reply(SEND, ok("{}"));
		pop.findViewById(R.id.pickup_Certain).performClick();
		toastIs("提货操作完成");
		// The typed code is sent as takecode, and afterwards the pick-up area is hidden.
		assertEquals("A1B2C3", sent(SEND).getString("takecode"));
		assertEquals(View.GONE, d.findViewById(R.id.tradeDetail_layout2).getVisibility());
	}

	@Test
	public void shipOrder() throws Exception {
		signIn("1");
		TradeViewNewActivity list = orderList(trade("T9", "1", "1", "2"));
		// State 1 with receive method 2 gives the row a ship button.
		assertEquals("发货", text(rows(list).getView(0, null, listView(list)), R.id.item_indent_logisics));
		row(list, R.id.item_indent_logisics).performClick();
		// Queued after the click, because the delivery screen only fetches its options once it is
		// built below.
		backend.reply("tenant/getexpressandcourierlistbytrade", ok("{\"ExpressList\":[{\"ExpressId\":\"e1\",\"ExpressName\":\"顺丰\"}],"
				+ "\"CourierList\":[{\"CourierId\":\"c7\",\"CourierName\":\"王五\"}]}"));
		StartDeliveryActivity s = start(StartDeliveryActivity.class, next(list, StartDeliveryActivity.class));
		// With a courier configured, the screen opens on home delivery once the options arrive.
		until(() -> "送货员".equals(text(s, R.id.tv_start_or)));
		// The delivery screen shows the trade id.
		assertEquals("T9", text(s, R.id.start_dingdan_number));
		// Express: the company from the wheel, the tracking number from the barcode scanner.
		s.findViewById(R.id.lin_start_kuaidi).performClick();
		// Express with no company chosen yet is refused with a toast.
		s.findViewById(R.id.tv_start_submit).performClick();
		assertEquals("请选择送货员", toast());
		s.findViewById(R.id.lin_select_fangshi).performClick();
		// Confirming the company wheel takes its first entry, e1.
		dialog(R.id.tv_loan_accomplish).performClick();
		assertEquals("顺丰", text(s, R.id.tv_start_name));
		// home delivery still needs a courier of its own
		s.findViewById(R.id.lin_start_shangmen).performClick();
		// Home delivery without a chosen courier sends nothing.
		s.findViewById(R.id.tv_start_submit).performClick();
		until(() -> true);
		assertNull(backend.last(SEND));
		s.findViewById(R.id.lin_start_kuaidi).performClick();
		s.findViewById(R.id.tv_start_submit).performClick();
		// Back on express, a missing tracking number is refused before any request.
		assertEquals("请输入快递单号", toast());
		assertNull(backend.last(SEND));
		s.findViewById(R.id.ib_rec_qrcode).performClick();
		// The scan button starts the scanner for a result. The scanned code comes back through
		// receiveResult as the tracking number.
		Intent scan = nextForResult(s, ScanDimensionalCode.class);
		ScanDimensionalCode scanner = start(ScanDimensionalCode.class, scan);
		// Feeds the scanner a decoded CODE_128 code, so it finishes with that text as its result.
		ScanJobsTest.showCode(scanner, BarcodeFormat.CODE_128, "SF123456789");
		shadowOf(s).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
		backend.reply(SEND, ok("{}"));
		s.findViewById(R.id.tv_start_submit).performClick();
		toastIs("发货成功");
		// Express goes out as receivemethod 0, with the wheel's company id and the scanned number.
		assertEquals("0", sent(SEND).getString("receivemethod"));
		assertEquals("e1", sent(SEND).getString("expressid"));
		assertEquals("SF123456789", sent(SEND).getString("expressnumber"));
		// After a successful ship the screen closes and sets the list's static refresh flag.
		assertTrue(s.isFinishing() && TradeViewNewActivity.REFRESH_FLAG);
	}

	/** The older order list and its page fragment (nothing in the app starts them): a row opens its detail. */
	@Test
	public void oldOrderListRowOpensDetail() throws Exception {
		signIn("1");
		// The older list reads trade/agencygettradelist, not the path the new list uses.
		backend.reply("trade/agencygettradelist", ok("[" + trade("T7", "1", "1", "0") + "]"));
		TradeViewMainActivity old = start(TradeViewMainActivity.class);
		until(() -> rows(old).getCount() == 1);
		// As in the new list, the pull header counts as a position.
		shadowOf(listView(old)).performItemClick(listView(old).getHeaderViewsCount());
		assertEquals("T7", next(old, TradeDetailActivity.class).getAction());
		// a state filter stays on through a pull-down
		old.findViewById(R.id.title_trade_serach).performClick();
		((RadioGroup) popup().findViewById(R.id.popTradeRadioGroup)).check(R.id.popTradeBtn3);
		// The third radio of the state popup filters on state 1.
		popup().findViewById(R.id.popTradeBtnChose).performClick();
		until(() -> "1".equals(sent("trade/agencygettradelist").optString("state")));
		// Answered count before the drag; a higher count afterwards shows that the pull-down
		// fetched again.
		int answered = backend.answered();
		SalesJobsTest.drag((PullToRefreshListView) old.findViewById(R.id.indent_ListView), 200);
		until(() -> backend.answered() > answered);
		// The refresh keeps the chosen state.
		assertEquals("1", sent("trade/agencygettradelist").getString("state"));

		// A bare FragmentActivity hosts the page fragment. Its controller is kept for the recreate
		// below.
		ActivityController<FragmentActivity> c = Robolectric.buildActivity(FragmentActivity.class).setup();
		FragmentActivity host = c.get();
		FragmentTradeView page = new FragmentTradeView("1");
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		ListView rows = ((PullToRefreshListView) page.getView().findViewById(R.id.indent_ListView)).getRefreshableView();
		// The page is ready once its list has more entries than headers.
		until(() -> rows.getAdapter().getCount() > rows.getHeaderViewsCount());
		shadowOf(rows).performItemClick(rows.getHeaderViewsCount());
		assertEquals("T7", next(host, TradeDetailActivity.class).getAction());
		// the system rebuilds the page, with its state, when it recreates the screen
		backend.reply("trade/agencygettradelist", ok("[]"));
		c.recreate();
		// After recreate, c.get() is the new activity, and the rebuilt page is found by its
		// container id.
		until(() -> c.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView() != null);
		assertEquals("1", sent("trade/agencygettradelist").getString("state"));
	}

	@Test
	public void trackLogistics() throws Exception {
		TradeViewNewActivity list = orderList(trade("T3", "2", "1", "0"));
		// State 2 gives the row a view-logistics button.
		assertEquals("查看物流", text(rows(list).getView(0, null, listView(list)), R.id.item_indent_logisics));
		row(list, R.id.item_indent_logisics).performClick();
		Intent open = next(list, TradeLogisticsActivity.class);
		// The logistics screen fetches both the trade and its tracking record, so both replies are
		// queued.
		backend.reply(DETAIL, ok(trade("T3", "2", "1", "0")));
		backend.reply("trade/getlogisticsrecord", ok("[{\"Content\":\"已揽收\",\"Time\":\"05-01\"},{\"Content\":\"派送中\",\"Time\":\"05-02\"}]"));
		TradeLogisticsActivity t = start(TradeLogisticsActivity.class, open);
		ListView track = (ListView) t.getWindow().getDecorView().findViewById(R.id.foot_ListView);
		// Ready when both records and the express name are in.
		until(() -> track.getAdapter().getCount() == 2 && text(t, R.id.Logistics_name).length() > 0);
		assertEquals("T3", sent("trade/getlogisticsrecord").getString("tradeid"));
		assertEquals("顺丰", text(t, R.id.Logistics_name));
		assertEquals("SF001", text(t, R.id.Logistics_Tradenum));
		// The goods count of 2 comes from the trade.
		assertEquals("共 2件商品", text(t, R.id.foot_amout));
		// Row 1 is the later record, in the order the reply gave.
		assertEquals("派送中", text(track.getAdapter().getView(1, null, track), R.id.logistics_item_content));
		// the number shows with no tracking record yet
		backend.reply("trade/getlogisticsrecord", ok("[]"));
		// A second screen on the same Intent, this time with no tracking records.
		TradeLogisticsActivity none = start(TradeLogisticsActivity.class, open);
		until(() -> text(none, R.id.Logistics_name).length() > 0);
		assertEquals(View.VISIBLE, none.findViewById(R.id.Logistics_Tradenum).getVisibility());
	}

	@Test
	public void changeDeliveryAddress() throws Exception {
		TradeDetailActivity d = detail(trade("T4", "0", "1", "0"));
		// The person area, found through the decor view, starts the address picker for a result
		// with the member id as the action.
		d.getWindow().getDecorView().findViewById(R.id.trade_detail_personLayout).performClick();
		Intent pick = nextForResult(d, SelectAdress.class);
		assertEquals("m1", pick.getAction());
		backend.reply("member/getaddressList", ok("[{\"Consignee\":\"赵六\",\"CityCode\":\"4401\",\"Address\":\"体育西路2号\"}]"));
		SelectAdress s = start(SelectAdress.class, pick);
		ListView addresses = (ListView) s.findViewById(R.id.amend_listview);
		until(() -> addresses.getAdapter().getCount() == 1);
		shadowOf(addresses).performItemClick(0);
		// Picking an address finishes the picker at once.
		assertTrue(s.isFinishing());

		// Queued before the result arrives, because delivering the result sends
		// trade/updatetradeaddress.
		backend.reply("trade/updatetradeaddress", ok("{}"));
		shadowOf(d).receiveResult(pick, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
		toastIs("修改配送地址成功");
		// The new address is sent nested under address, with lower-case keys.
		JSONObject address = sent("trade/updatetradeaddress").getJSONObject("address");
		assertEquals("赵六", address.getString("consignee"));
		assertEquals("4401", address.getString("citycode"));
		assertEquals("体育西路2号", address.getString("address"));
	}

	@Test
	public void confirmCodOrBookOnAccount() throws Exception {
		signIn("1");
		// COD: the payment popup's "cash on delivery" option, confirmed with the trade's consignee.
		TradeDetailActivity d = detail(trade("T5", "0", "1", "2"));
		// The submit button opens the payment popup. Checking COD in its group opens the confirm
		// dialog, prefilled with the trade's consignee.
		d.findViewById(R.id.tradeDetail_sunmit).performClick();
		((RadioGroup) popup().findViewById(R.id.SubmitPopRadiogroup)).check(R.id.SubmitPopCod);
		assertEquals("李四", ((TextView) dialog(R.id.address_name)).getText().toString());
		backend.reply("trade/storepaymentbycod", ok("{}"));
		dialog(R.id.tv_data_home_select).performClick();
		toastIs("货到付款订单确认完成!");
		assertEquals("6", sent("trade/storepaymentbycod").getString("paymentmethod"));
		// The county code comes from the trade's CountyCode, 440303.
		assertEquals("440303", sent("trade/storepaymentbycod").getString("countycode"));

		// On account: a completed COD trade delivered by the store, booked by the manager.
		TradeDetailActivity booked = detail(trade("T6", "3", "6", "2"));
		// The on-account area has to be visible for this trade before the manager's button is
		// pressed.
		assertEquals(View.VISIBLE, booked.findViewById(R.id.tradeDetail_layout3).getVisibility());
		booked.findViewById(R.id.tradeDetail_stock_ismanager).performClick();
		// The amount asked about is FeeFinal, 25, not the 20 goods total.
		assertEquals("确认将25元入账?", ((TextView) dialog(R.id.tv_gathering_money)).getText().toString());
		backend.reply("trade/storecodclearing", ok("{}"));
		dialog(R.id.tv_call_confire).performClick();
		toastIs("入账完成!");
		assertEquals("T6", sent("trade/storecodclearing").getString("tradeid"));
		// Once booked, the on-account area is hidden.
		assertEquals(View.GONE, booked.findViewById(R.id.tradeDetail_layout3).getVisibility());
	}
}
